/*
 * Shows a BMI calculator screen: the user enters height and weight, picks a sex with two check
 * boxes, and taps a button to see BMI, an ideal weight and a body type. The count button runs
 * loadData and then countBMI, and only when loadData returns true, because countBMI reads the
 * mHeight, mWeight and mSex fields that loadData fills. The two check box listeners keep the boxes
 * opposite to each other. countBMI sorts the BMI into one of four bands, each with its own colour
 * and picture, and the picture also depends on sex. An options menu item shows an about dialog.
 */
package june.lesincs.bmi;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    private TextView mTvBmi;
    private ImageView mIvBodyType;
    private Button mBtCount;
    private EditText mEtHeight;
    private EditText mEtWeight;
    private TextView mTvIdealWeight;
    private TextView mTvType;
    private CheckBox mCbMale;
    private CheckBox mCbFeMale;
    /**
     * Holds one of two label strings; countBMI compares it with the male label to pick the
     * ideal-weight formula and the picture set.
     */
    private String mSex;
    /**
     * Height in centimetres, since countBMI divides it by 100 to get metres; weight is shown in
     * KG.
     */
    private Float mHeight;
    private Float mWeight;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.about) {
            // The about dialog is shown and the item is still passed on to super.
            new AlertDialog.Builder(this).setMessage(getString(R.string.about)).show();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("BMI身体质量指数");
        initView();
    }
    private void initView() {
        mEtHeight = (EditText) findViewById(R.id.et_height);
        mEtWeight = (EditText) findViewById(R.id.et_weight);
        mCbMale = (CheckBox) findViewById(R.id.cb_male);
        mCbFeMale = (CheckBox) findViewById(R.id.cb_female);
        mIvBodyType = (ImageView) findViewById(R.id.iv_body_type);
        mTvBmi = (TextView) findViewById(R.id.tv_bmi);
        mTvIdealWeight = (TextView) findViewById(R.id.tv_ideal_weight);
        mTvType = (TextView) findViewById(R.id.tv_type);
        // Default label in use until a check box is clicked or loadData reads the boxes.
        mSex="男生";
        mCbMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A check box has already toggled when onClick runs, so isChecked gives the new
                // state. Forcing the other box to the opposite makes the pair act like radio
                // buttons, and a box cannot be cleared by clicking it again.
                if (mCbMale.isChecked()){
                    mCbFeMale.setChecked(false);
                    mSex="男生";
                }else {
                    mCbFeMale.setChecked(true);
                    mSex="女生";
                }
            }
        });
        mCbFeMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbFeMale.isChecked()){
                    mCbMale.setChecked(false);
                    mSex="女生";
                }else {
                    mCbMale.setChecked(true);
                    mSex="男生";
                }
            }
        });
        mBtCount = (Button) findViewById(R.id.bt_count_bmi);
        mBtCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadData()){
                    countBMI();
                }
            }
        });
    }

    /**
     * Fills mHeight, mWeight and mSex, which countBMI needs. Returns true only when both fields
     * had numbers.
     */
    private boolean loadData() {
        boolean isSuc;
        // Both fields must be non-empty numbers. Otherwise a dialog is shown and false stops
        // countBMI from running.
        if (TextUtils.isEmpty(mEtHeight.getText().toString())||TextUtils.isEmpty(mEtWeight.getText().toString())){
            new AlertDialog.Builder(this).setMessage("老铁,检查下填的信息..").show();
            isSuc=false;
        }else {
            try {
                // If the weight fails to parse, mHeight has already changed, but returning false
                // keeps countBMI from using it.
                mHeight=Float.parseFloat(mEtHeight.getText().toString());
                mWeight=Float.parseFloat(mEtWeight.getText().toString());
            }catch (NumberFormatException e){
                new AlertDialog.Builder(this).setMessage("老铁,检查下填的信息..").show();
                return false;
            }
            // Sex is read again from the male box alone, so it overrides whatever the listeners
            // last set.
            if (mCbMale.isChecked()){
                mSex="男生";
            }else {
                mSex="女生";
            }
            isSuc=true;
        }
        return isSuc;
    }

    private void countBMI() {
         // Centimetres become metres before squaring, and the result is rounded to one decimal.
         // For example, 170 cm and 65 kg give 65 / 2.89 ≈ 22.49, then ×10 → 224.9, rounded to 225,
         // then /10 → 22.5. A height of 0 makes the quotient infinite, and Math.round caps it at
         // Integer.MAX_VALUE.
         Float bmi= (float) Math.round(mWeight/(mHeight/100*(mHeight/100))*10)/10;
         Float idealWeight;
        if (mSex.equals("男生")){
            // Ideal weight is (height − 100) × 0.9, rounded to one decimal. For example, 170 cm
            // gives 63.0 KG.
            idealWeight= (float) Math.round((mHeight-100)*0.9*10)/10;
        }else {
            // The female value takes 2 off after rounding. For example, 170 cm gives 61.0 KG.
            idealWeight= (float) Math.round((mHeight-100)*0.9*10)/10-2;
        }
        mTvIdealWeight.setText("你的理想体重为:"+idealWeight+"KG");
        mTvBmi.setText("你的BMI值为:"+bmi);
        // The bands do not overlap, so at most one branch runs. The float BMI widened to double
        // still meets the bounds as intended: 18.4f ≤ 18.4 and 23.9f ≤ 23.9.
        if (mSex.equals("男生")){
            if (bmi<=18.4){ //male thin
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.male_thin));
                mTvBmi.setTextColor(getResources().getColor(R.color.blue));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.blue));
                mTvType.setTextColor(getResources().getColor(R.color.blue));
                mTvType.setText("你的类型为:偏廋");
            }
            if (bmi>18.4&&bmi<=23.9){ //male normal
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.male_normal));
                mTvBmi.setTextColor(getResources().getColor(R.color.green));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.green));
                mTvType.setTextColor(getResources().getColor(R.color.green));
                mTvType.setText("你的类型为:正常");
            }
            if (bmi>23.9&&bmi<=27.9){ //male little fat
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.male_little_fat));
                mTvBmi.setTextColor(getResources().getColor(R.color.gold));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.gold));
                mTvType.setTextColor(getResources().getColor(R.color.gold));
                mTvType.setText("你的类型为:偏胖");
            }
            // Because BMI has one decimal, 27.9 and 28 are adjacent, so no value falls between the
            // gold and red bands.
            if (bmi>=28){ //male fat
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.male_fat));
                mTvBmi.setTextColor(getResources().getColor(R.color.red));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.red));
                mTvType.setTextColor(getResources().getColor(R.color.red));
                mTvType.setText("你的类型为:肥胖");
            }
        }else {
            // Same thresholds and colours as the male branch. Only the drawables differ.
            if (bmi<=18.4){ //female thin
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.female_thin));
                mTvBmi.setTextColor(getResources().getColor(R.color.blue));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.blue));
                mTvType.setTextColor(getResources().getColor(R.color.blue));
                mTvType.setText("你的类型为:偏廋");
            }
            if (bmi>18.4&&bmi<=23.9){ //female normal
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.female_normal));
                mTvBmi.setTextColor(getResources().getColor(R.color.green));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.green));
                mTvType.setTextColor(getResources().getColor(R.color.green));
                mTvType.setText("你的类型为:正常");
            }
            if (bmi>23.9&&bmi<=27.9){ //female little fat
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.female_little_fat));
                mTvBmi.setTextColor(getResources().getColor(R.color.gold));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.gold));
                mTvType.setTextColor(getResources().getColor(R.color.gold));
                mTvType.setText("你的类型为:偏胖");
            }
            if (bmi>=28){ //female fat
                mIvBodyType.setBackground(getResources().getDrawable(R.drawable.female_fat));
                mTvBmi.setTextColor(getResources().getColor(R.color.red));
                mTvIdealWeight.setTextColor(getResources().getColor(R.color.red));
                mTvType.setTextColor(getResources().getColor(R.color.red));
                mTvType.setText("你的类型为:肥胖");
            }
        }
    }
}
