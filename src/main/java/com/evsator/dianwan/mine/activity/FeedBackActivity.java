/*
 * Feedback form screen that checks the message field and then the contact field are filled. It
 * toasts about the first one that is empty, and when both are filled it toasts a confirmation and
 * closes. The feedback type group starts on the first option.
 */
package com.evsator.dianwan.mine.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.BaseActivity;
import com.join.mgps.Util.StringUtils;
import com.join.mgps.Util.ToastUtil;
import com.evsator.dianwan.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity {

    @ViewById
    RadioGroup typeGroup;

    @ViewById
    RadioButton type1Button;

    @ViewById
    RadioButton type2Button;

    @ViewById
    RadioButton type3Button;

    @ViewById
    EditText contentEdit;
    @ViewById
    EditText contactEdit;
    @ViewById
    Button submitButton;

    @ViewById
    TextView titleView;

    @Click(R.id.back_image)
    public void onBackClicked() {
        finish();
    }

    @Click(R.id.btn_submit)
    void onSubmitClicked(){
        // The empty-content toast reuses the content field's hint text as its message.
        if (StringUtils.isEmpty(contentEdit.getText().toString())){
            ToastUtil.getInstance(this).show(contentEdit.getHint().toString());
        }else if (StringUtils.isEmpty(contactEdit.getText().toString())){
            ToastUtil.getInstance(this).show("请输入联系方式");
        }else {
            ToastUtil.getInstance(this).show("提交成功");
            finish();
        }
    }

    @AfterViews
    public void afterViews(){
        titleView.setText("意见反馈");
        // Selects rbt_type_1 so a type is checked before the user picks one.
        typeGroup.check(R.id.rbt_type_1);
    }

}
