/*
 * Collects a name, message text, phone and email from four fields, validates them when the finish
 * button is tapped, and passes them in a LeaveMessageBody to XNChatSDK for the chat session id
 * currently held by XNSDKUICore. A TextWatcher on the message field removes characters outside an
 * allowed set and cuts the text at 400 characters, so the text read at send time is already
 * filtered. After each send call a loading dialog that cannot be cancelled is shown and kept in a
 * static field. This class never dismisses that dialog. onCreate also reports a statistics event
 * for the current session as soon as the page is built.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.LeaveMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uiutils.ToastUtils;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 留言页面
 */
public class LeaveMsgActivity extends Activity {
    private RelativeLayout sdt_chat_back;
    private TextView sdk_leave_finish;
    private EditText tv_leavemsg, tv_phone, tv_email, tv_name;
    /**
     * Holds the loading dialog of the most recent send. Each send replaces it, and nothing in this
     * class dismisses it.
     */
    public static Dialog createLoadingDialog;

    /**
     * Set to the running instance in onCreate and never cleared here, so it keeps pointing at the
     * page created last.
     */
    public static LeaveMsgActivity leaveMsgActivity;
    /**
     * Trimmed message text captured at the latest tap on the finish button.
     */
    private String leavetxt;
    /**
     * Only fetched when the background is tapped, so it stays null until the first tap.
     */
    private InputMethodManager imm;
    private RelativeLayout re_father;
    private ToastUtils mToastUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_leavemsgpage);
        leaveMsgActivity = this;
        sdt_chat_back = (RelativeLayout) findViewById(R.id.sdt_chat_back);
        sdk_leave_finish = (TextView) findViewById(R.id.sdk_leave_finish);
        tv_leavemsg = (EditText) findViewById(R.id.tv_leavemsg);
        // Pan mode keeps the focused field visible above the soft keyboard by shifting the window
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        tv_email = (EditText) findViewById(R.id.tv_email);
        tv_name = (EditText) findViewById(R.id.tv_name);
        // 给输入框添加过滤器
        tv_leavemsg.addTextChangedListener(mTextWatcher);
        tv_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        mToastUtils = new ToastUtils();
        //提升用户体验，点击空白部分，软件盘自动隐藏
        re_father = (RelativeLayout) findViewById(R.id.re_father);
        re_father.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The background view's window token identifies this window, and flag 0 hides the
                // keyboard without extra conditions.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        sdt_chat_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sdk_leave_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    //在发送按钮的单击事件中调用，点击发送时，将参数封装进去调用sdk接口进行发送
                    String leavename = tv_name.getText().toString().trim();
                    leavetxt = tv_leavemsg.getText().toString().trim();
                    // Unlike the other three fields the phone is not trimmed, so a number with
                    // surrounding spaces fails checkNumber.
                    String leavephonenum = tv_phone.getText().toString();
                    String leaveemail = tv_email.getText().toString().trim();
                    // Message and name are required first. Only when both are non-empty does the
                    // phone-or-email rule apply. When both are missing, the else branch reports
                    // the message before the name.
                    if (!TextUtils.isEmpty(leavetxt) && !TextUtils.isEmpty(leavename)) {
                        if (TextUtils.isEmpty(leaveemail) && TextUtils.isEmpty(leavephonenum)) {
                            mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_phoneormail));
                        } else {
                            // Each contact field is validated only when it is filled. With phone
                            // "13812345678" and an empty email, the phone passes and the email
                            // test is skipped. Phone is tested first, so when both are invalid
                            // only the phone toast appears.
                            if (!TextUtils.isEmpty(leavephonenum) && !checkNumber(leavephonenum)) {
                                mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_truephone));
                            } else if (!checkEmail(leaveemail) && !TextUtils.isEmpty(leaveemail)) {
                                mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_trueemail));
                            } else {
//                           将参数封装到类中
                                LeaveMessageBody leaveMessageBody = new LeaveMessageBody();
                                leaveMessageBody.leavename = leavename;
                                leaveMessageBody.phonenumber = leavephonenum;
                                leaveMessageBody.email = leaveemail;
                                leaveMessageBody.leavetext = leavetxt;
                                // Stays null when XNSDKUICore has no instance, and
                                // setStartPageParams then leaves the body unchanged.
                                ChatSessionData chatData = null;
                                if (XNSDKUICore.getInstance() != null) {
                                    chatData = XNSDKUICore.getInstance().getCurrentChatSessionData();
                                }

                                setStartPageParams(chatData, leaveMessageBody);

//                            调用sdk接口点击后进行留言
                                XNChatSDK.getInstance().sendLeaveMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), leaveMessageBody);
                                //显示加载中的提示动画
                                createLoadingDialog = createLoadingDialog(LeaveMsgActivity.this, getResources().getString(R.string.xn_leavingmsg));
                                createLoadingDialog.show();
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(leavetxt)) {
                            mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_content));
                        } else if (TextUtils.isEmpty(leavename)) {
                            mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_name));
                        }
                    }
                } catch (Exception e) {
                    // Every failure in validation or sending ends here with a printed trace and no
                    // toast for the user.
                    e.printStackTrace();
                }
            }
        });
        //发送留言页面的统计数据
        XNChatSDK.getInstance().sendStatisticalData(XNSDKUICore.getInstance().getCurrentChatSessionid(), 22);
    }

    /**
     * Copies the start page title and URL from the session's chat params only when both are
     * non-null and not blank. If either one is missing, neither is set, so the two body fields are
     * filled together or not at all.
     */
    private void setStartPageParams(ChatSessionData chatData, LeaveMessageBody leaveMessageBody) {
        if (chatData != null) {
            if (chatData._chatParams != null) {
                if (chatData._chatParams.startPageTitle != null && chatData._chatParams.startPageTitle.trim().length() != 0
                        && chatData._chatParams.startPageUrl != null && chatData._chatParams.startPageUrl.trim().length() != 0) {
                    leaveMessageBody.parentpagetitle = chatData._chatParams.startPageTitle;
                    leaveMessageBody.parentpageurl = chatData._chatParams.startPageUrl;
                }
            }
        }
    }


    //创建加载中的对话框
    public Dialog createLoadingDialog(Context context, String msg) {

        // Builds the dialog from the progress layout with the given text and starts the image
        // animation before returning. The caller is the one that shows it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.xn_activity_my_pg_bar, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.xn_pb_login);// 加载布局
        ImageView loadingImage = (ImageView) v.findViewById(R.id.sdk_img);
        TextView tipTextView = (TextView) v.findViewById(R.id.sdktipTextView);// 提示文字
        // 加载动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(context,
                R.anim.sdk_loading_animation);
        // 使用ImageView显示动画
        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // The custom style resource controls the dialog window's look.
        Dialog loadingDialog = new Dialog(context, R.style.xn_activity_my_pg_bar);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the inner LinearLayout becomes the dialog content, stretched to fill the dialog
        // window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Whole-string match of exactly 11 digits, with 1 first and 3, 5, 7 or 8 second. "13812345678"
     * passes, "12812345678" fails at the second digit, and "1381234567" fails because it has only
     * ten digits.
     */
    private boolean checkNumber(String leavephonenum) {
        String telRegex = "[1][3578]\\d{9}";
        return leavephonenum.matches(telRegex);
    }


    private boolean checkEmail(String leaveemail) {
        String emailRegex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return leaveemail.matches(emailRegex);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // Last text seen by onTextChanged, read by afterTextChanged to test the length limit.
        private CharSequence changedText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changedText = s;
            // The whole field is filtered, not only the inserted range: typing "ab#" leaves "ab"
            // and shows a toast. setText re-enters this watcher, but the filtered text then equals
            // its own filter result, so the re-entry changes nothing.
            String text = tv_leavemsg.getText().toString();
            String filtered = stringFilter(text);
            if (!text.equals(filtered)) {
                tv_leavemsg.setText(filtered);
                mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_tt_leavemsgtip_righttext));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int maxLength = 400;
            try {
                // changedText is the text seen in the last onTextChanged. Pasting to 405 characters cuts
                // the text to the first 400 and clamps the cursor to 400. The setText re-entry
                // then sees 400 and stops.
                if (changedText.length() > maxLength) {
                    mToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.xn_inputleavemsg_maxsize));
                    // The cursor position is read before setText replaces the content. It is then
                    // clamped to the new length so setSelection stays in range.
                    int selEndIndex = Selection.getSelectionEnd(s);// getting the cursor postion
                    String newStr = s.toString();
                    newStr = newStr.substring(0, maxLength);
                    tv_leavemsg.setText(newStr);
                    Editable editable = tv_leavemsg.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = tv_leavemsg.getText().length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            } catch (Exception e) {
                // Any failure is only logged, and the field keeps whatever text it had.
                XNLOG.e("Exception afterTextChanged " + e.toString());
            }
        }
    };

    //过滤掉一些特殊符号
    private String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、数字、汉字和部分标点符号
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5\\s* fnrtv，,。？：；‘’！“”—……、@.:/$%*+-><()]";
        // Every character outside the class is deleted. Latin letters, digits, CJK ideographs from
        // U+4E00 to U+9FA5, whitespace and the listed punctuation are kept. The pattern is
        // compiled again on each text change.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
