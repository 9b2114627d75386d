/*
 * Drives the BMI screen under Robolectric. Each test builds a freshly set-up activity, types
 * height and weight, clicks the count button, and checks the text, color and body-type image that
 * result. The sex that is checked when counting decides which ideal weight and which drawable set
 * are expected.
 */
package june.lesincs.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per test, so every test starts from the activity's initial
     * state with male checked.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private CheckBox box(int id) {
        return (CheckBox) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message view of the most recently shown dialog, whether it came from the menu or
     * from a failed count.
     */
    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void count(String height, String weight) {
        ((TextView) activity.findViewById(R.id.et_height)).setText(height);
        ((TextView) activity.findViewById(R.id.et_weight)).setText(weight);
        // The result views are read only after this click, so both fields must be set first.
        activity.findViewById(R.id.bt_count_bmi).performClick();
    }

    private void assertType(String type, int color, int drawable) {
        assertEquals("你的类型为:" + type, text(R.id.tv_type));
        int expected = activity.getResources().getColor(color);
        // All three result views must share the category color, not just the type line.
        for (int id : new int[] {R.id.tv_bmi, R.id.tv_ideal_weight, R.id.tv_type}) {
            assertEquals(expected, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        ImageView image = (ImageView) activity.findViewById(R.id.iv_body_type);
        // The view holds only a drawable, so the check compares the resource id that drawable was
        // created from.
        assertEquals(drawable, shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void startsWithTitleAndMaleChecked() {
        assertEquals("BMI身体质量指数", activity.getSupportActionBar().getTitle());
        assertTrue(box(R.id.cb_male).isChecked());
        assertFalse(box(R.id.cb_female).isChecked());
    }

    @Test
    public void aboutShowsDialog() {
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(activity.getString(R.string.about), dialogMessage());
    }

    @Test
    public void sexBoxesActAsRadioPair() {
        box(R.id.cb_female).performClick();
        assertTrue(box(R.id.cb_female).isChecked());
        assertFalse(box(R.id.cb_male).isChecked());
        // Clicking the already-checked female box unchecks it and male becomes checked again, so
        // exactly one box stays checked.
        box(R.id.cb_female).performClick();
        assertFalse(box(R.id.cb_female).isChecked());
        assertTrue(box(R.id.cb_male).isChecked());
    }

    @Test
    public void countsBmiAndIdealWeight() {
        count("170", "65");
        // 65 / 1.70² = 65 / 2.89 ≈ 22.49, which is expected to show as 22.5.
        assertEquals("你的BMI值为:22.5", text(R.id.tv_bmi));
        assertEquals("你的理想体重为:63.0KG", text(R.id.tv_ideal_weight));
        assertType("正常", R.color.green, R.drawable.male_normal);
        // The inputs stay the same, so only the ideal weight (63.0 to 61.0) and the drawable set
        // should change.
        box(R.id.cb_female).performClick();
        count("170", "65");
        assertEquals("你的理想体重为:61.0KG", text(R.id.tv_ideal_weight));
        assertType("正常", R.color.green, R.drawable.female_normal);
    }

    @Test
    public void emptyOrNonNumericFieldShowsWarningAndCountsNothing() {
        count("170", "");
        assertEquals("老铁,检查下填的信息..", dialogMessage());
        // An empty BMI line shows that the count stopped before writing any result.
        assertEquals("", text(R.id.tv_bmi));
        // "." is not empty but still fails as a number.
        count(".", "65");
        assertEquals("老铁,检查下填的信息..", dialogMessage());
        assertEquals("", text(R.id.tv_bmi));
    }

    @Test
    public void typeBoundaries() {
        // At 100 cm the BMI is the weight itself.
        String[] weights = {"18.4", "18.5", "23.9", "24.0", "27.9", "28.0"};
        String[] types = {"偏廋", "正常", "偏胖", "肥胖"};
        int[] colors = {R.color.blue, R.color.green, R.color.gold, R.color.red};
        int[][] drawables = {
            {R.drawable.male_thin, R.drawable.male_normal, R.drawable.male_little_fat, R.drawable.male_fat},
            {R.drawable.female_thin, R.drawable.female_normal, R.drawable.female_little_fat, R.drawable.female_fat}};
        for (int sex = 0; sex < 2; sex++) {
            // Female is clicked only once, before the second pass, so it stays checked for all six
            // counts of that pass.
            if (sex == 1) {
                box(R.id.cb_female).performClick();
            }
            for (int i = 0; i < weights.length; i++) {
                count("100", weights[i]);
                // (i+1)/2 pairs the weights across each limit: 18.4 gives 0, 18.5 and 23.9 give 1,
                // 24.0 and 27.9 give 2, and 28.0 gives 3. Each limit value therefore falls into
                // the higher category.
                int type = (i + 1) / 2;
                assertType(types[type], colors[type], drawables[sex][type]);
            }
        }
    }
}
