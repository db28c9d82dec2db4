package com.brineto.baker_tilly.tax;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brineto.baker_tilly.MainMenuTest;
import com.brineto.baker_tilly.activities.tax.TaxCalculatorsActivity;
import com.brineto.baker_tilly.kg.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Works the tax calculator screens as a user does: taps tabs, types, picks and reads. */
final class TaxScreen {
    static final int INCOME = 0, VEHICLE = 1, PROPERTY = 2;

    private TaxScreen() {
    }

    /** Stores the country as the app does and starts the tax calculators. */
    static TaxCalculatorsActivity open(String country) {
        MainMenuTest.storeCountry(RuntimeEnvironment.getApplication(), country);
        return Robolectric.buildActivity(TaxCalculatorsActivity.class).setup().get();
    }

    /** Taps the tab and returns the view of the page it shows, which must be of the given class. */
    static View tab(TaxCalculatorsActivity activity, int position, Class<? extends Fragment> page) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getClass() == page) {
                return fragment.getView();
            }
        }
        throw new AssertionError("tab " + position + " does not show " + page.getName());
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void choose(View page, int id, int position) {
        ((Spinner) page.findViewById(id)).setSelection(position);
        idle();
    }

    static void tap(View page, int id) {
        page.findViewById(id).performClick();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
