/*
 * Runs a chat input bar: a text field, a send button that swaps with a plus button, a voice record
 * button, and two panels (emoji grids and function grids) that take turns filling one container,
 * faceView, through a shared ViewPager. onFinishInflate loads the emoji lists and the function
 * settings, pads the function list to a fixed grid size, then initView finds the child views and
 * wires the buttons, recorder, call-state listener and text watcher. Each click goes through the
 * session checks in onClick before it switches panels or modes. Opening a panel rebuilds
 * pageViews, then the dots, then the pager, with blank pages at both ends that the page listener
 * bounces off. saveButtonStatus and updateButtonStatus keep the draft text and mode in the current
 * session data so that a rebuilt bar can restore them.
 */
package cn.xiaoneng.uiview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.xiaoneng.adapter.EmojiAdapter;
import cn.xiaoneng.adapter.FacePagerAdapter;
import cn.xiaoneng.adapter.FunctionPlusAdapter;
import cn.xiaoneng.adapter.ViewPagerAdapter;
import cn.xiaoneng.coreapi.TextMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.emotion.XNEmotion;
import cn.xiaoneng.entity.ChatEmojiBody;
import cn.xiaoneng.uiapi.FunctionSettingsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNCallBack;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uiutils.ToastUtils;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.voice.XNRecorder;

import com.xiaoneng.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框，包含表情面板和功能面板
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Index into faceAdapters for the page on screen: pager position minus one, because position 0
     * is a blank page. Each pager setup resets it to 0.
     */
    private int current_page = 0;

    /**
     * EMOTION and FUNCTION_PLUS are the only type codes switchFunctionHeight acts on; any other
     * value leaves the panel height as it is.
     */
    private static final int EMOTION = 100;
    private static final int FUNCTION_PLUS = 200;
    /**
     * Pages of function items; onFinishInflate puts the one padded functionList in it, so the
     * function pager gets a single grid page.
     */
    List<List<FunctionSettingsBody>> function_list = null;

    /**存放表情种类的集合**/
    private List<List<ChatEmojiBody>> emojis;

    /**add EmojiAdapter**/
    private List<EmojiAdapter> faceAdapters;

    /**add FunctionPlusAdapter**/
    private List<FunctionPlusAdapter> functionAdapter_list = null;

    //表情选项卡 圆点集合
    private ArrayList<ImageView> pointViews;
    /**
     * Holds one dot view per page in pageViews; initPoints empties and refills it on every panel
     * open.
     */
    private LinearLayout layout_point;
    public EditText mEditTextContent;
    /**
     * Container shared by both panels; whether it is VISIBLE decides in onClick whether a button
     * press opens or closes a panel.
     */
    private RelativeLayout faceView;
    /**
     * Shown while the field holds any text, in place of addBtn; the text watcher and the send
     * branch swap the two.
     */
    private Button btn_send;
    // 表情选项卡
    private MyViewPager vp_face;
    public ImageButton faceBtn;
    public List<FunctionSettingsBody> functionList;
    public InputMethodManager mInputMethodManager = null;
    private ImageButton addBtn;

    /**
     * Cleared on every click that passes the session checks in onClick, and set true only when
     * send is pressed while faceView is GONE.
     */
    public boolean _textInputed = false;

    //要显示的page页面views
    private ArrayList<View> pageViews;
    /**
     * Context kept from the constructor and used for resources, system services and the views
     * built at run time.
     */
    private Context context;

    /**
     * onFinishInflate reads this once, at the end of inflation, so a value set afterwards does not
     * change the function list that was already loaded.
     */
    public int _model = 0;

    public void setModel(int model) {
        this._model = model;
    }

    /**
     * Registered in initView so that xnRecorder receives call-state changes.
     */
    public TelephonyManager manager;

    /**
     * Built in initView with this layout, registered for call state, and released in
     * onDetachedFromWindow.
     */
    public XNRecorder xnRecorder = null;
    /**
     * _NumColumns is the column count of the function grid, and _functionNum is the slot count
     * that functionList is padded to; both are set only by the table in onFinishInflate.
     */
    private int _NumColumns;
    private int _functionNum;
    public Button btnRecord;
    private ImageButton btnVoice;
    public ToastUtils mToastUtils;
    /**
     * cancel and confirm are the button labels of the dialog that onClick shows when the session
     * authority is -1.
     */
    private String cancel;
    private String confirm;

    /**
     * Limits the field to 400 characters and shows send or plus depending on whether the field is
     * empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence changedText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps the latest text so that afterTextChanged can check its length after the edit
            // lands.
            changedText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Example: pasting up to 410 characters shows a toast, keeps the first 400, and
                // puts the cursor back at min(old end, 400).
                if (changedText.length() > 400) {
                    Toast.makeText(getContext(), context.getResources().getString(R.string.xn_inputtext_size), Toast.LENGTH_SHORT).show();
                    int selEndIndex = Selection.getSelectionEnd(s);
                    String str = s.toString().substring(0, 400);
                    // setText runs this watcher again; the nested pass sees 400 characters, skips
                    // this block and only sets the buttons.
                    mEditTextContent.setText(str);
                    Editable editable = mEditTextContent.getText();
                    // The old selection end can lie past the cut text (410 against 400), and
                    // setSelection would fail on it, so it is clamped first.
                    if (selEndIndex > editable.length()) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
                /**
                 * 判断是否有输入内容
                 */
                if (s.length() != 0) {
                    // Any non-empty text, whitespace included, shows send; the send branch of
                    // onClick turns away text that is only whitespace.
                    btn_send.setVisibility(View.VISIBLE);
                    addBtn.setVisibility(View.INVISIBLE);
                } else {
                    btn_send.setVisibility(View.INVISIBLE);
                    addBtn.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){


                // The exception is logged and swallowed, so the field and buttons stay as the last
                // step that succeeded left them.
                XNLOG.e("Exception afterTextChanged "+e.toString());
            }

        }
    };

    /**
     * Each constructor keeps the context for later use; the child views are looked up only in
     * onFinishInflate.
     */
    public FaceRelativeLayout(Context c) {
        super(c);
        this.context = c;
    }

    public FaceRelativeLayout(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
    }

    public FaceRelativeLayout(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        this.context = c;
    }

    /**
     * 表情选项卡 是否可见
     **/
    int emojiPanelOpened = 0;
    /**
     * emojiPanelOpened above is 1 once the emoji panel has been opened, and functionPanelOpened
     * is 1 once the function panel has. Both panels live in faceView, so these flags decide
     * whether a button press switches the panel contents or toggles faceView.
     */
    int functionPanelOpened = 0;

    @Override
    protected void onFinishInflate() {
        // The super call comes first so that the inflated children exist before initView looks
        // them up.
        super.onFinishInflate();
        try {
            // 表情list
            emojis = XNEmotion.getInstance().emojiLists;
            // With _model 0 the default chat functions are set up before the list is read on the
            // next line.
            if (_model == 0) {
                Ntalker.getInstance().setChatFunctions(null,getContext());
            }
            // functionList is the same list object the callback singleton holds, so the padding
            // below grows that shared list as well.
            functionList = XNCallBack.getInstance().functionList;

            // Slot table: up to 3 items gives 3 columns and 3 slots, exactly 4 gives 4 and 4, and
            // 5 to 8 gives 4 columns and 8 slots (two rows). For more than 8, neither value is set
            // here.
            if (functionList.size() <= 3) {
                _NumColumns = 3;
                _functionNum = 3;
            } else if (functionList.size() == 4) {
                _NumColumns = 4;
                _functionNum = 4;
            }
            if (functionList.size() > 4 && functionList.size() <= 8) {
                _NumColumns = 4;
                _functionNum = 8;
            }
            // Appends blank entries (icon 0, empty name) only for indexes past the list end.
            // Example: 6 items with 8 slots appends positions 6 and 7; because the size grows with
            // each append, the check stays right.
            for (int i = 0; i < _functionNum; i++) {
                FunctionSettingsBody function = new FunctionSettingsBody();
                if (i >= functionList.size()) {
                    function.functionIcon = 0;
                    function.functionName = "";
                    function.functionPosition = i;
                    functionList.add(function);
                }
            }

            // The one padded list becomes the only page of the function pager.
            function_list = new ArrayList<List<FunctionSettingsBody>>();
            function_list.add(functionList);

            initView();
        }catch (Exception e){
            XNLOG.e("Exception Exception "+e.toString());
        }
    }

    /**
     * Also set to 1 by updateButtonStatus when the saved status is 2, and read by saveButtonStatus
     * to store status 2.
     */
    private int voiceMode = 0;

    /**
     * Looks up the child views, wires their listeners, starts the recorder and restores the saved
     * button state; onClick and the panel builders rely on everything set here.
     */
    private void initView() {
        try{
        confirm = getResources().getString(R.string.xn_confirm);
        cancel = getResources().getString(R.string.xn_cancel);
        // Used by onClick and updateButtonStatus to hide the keyboard, or to toggle it back when a
        // panel or voice mode closes.
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        vp_face = (MyViewPager) findViewById(R.id.vp_contains);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        btnRecord = (Button) findViewById(R.id.btn_record);
        btnVoice = (ImageButton) findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        // 表情选项卡下部分中间部分的小圆点的布局
        layout_point = (LinearLayout) findViewById(R.id.iv_image);

        mEditTextContent.setOnClickListener(this);

        faceBtn = (ImageButton) findViewById(R.id.btn_face);
        faceBtn.setOnClickListener(this);
        faceView = (RelativeLayout) findViewById(R.id.ll_facechoose);

        //addBtn
        addBtn = (ImageButton) findViewById(R.id.btn_plus);
        addBtn.setOnClickListener(this);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        mToastUtils = new ToastUtils();
        // The recorder gets this layout, and the next two lines register it with
        // TelephonyManager.listen for call-state events.
        xnRecorder = new XNRecorder(getContext(), this);
        manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(xnRecorder, PhoneStateListener.LISTEN_CALL_STATE);
        // Attached only after btn_send and addBtn are found, since the watcher changes their
        // visibility on every edit.
        mEditTextContent.addTextChangedListener(mTextWatcher);
        // When the field gains focus, an open panel is closed and the emoji icon reset, but the
        // panel flags stay set; the next emoji tap then sees faceView GONE and opens it again.
        mEditTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (faceView.getVisibility() == View.VISIBLE) {
                        faceView.setVisibility(View.GONE);
                        faceBtn.setBackgroundResource(R.drawable.emo);
                    }
                }
            }
        });
        // Runs last because restoring a draft or voice mode needs the field, the buttons,
        // btnRecord, faceView and the input manager already in place.
        updateButtonStatus();

        }catch (Exception e){
            XNLOG.e("Exception initView "+e.toString());

        }
    }

    /**
     * Finds each entry whose name contains the evaluation label and sets its name to the evaluated
     * or not-evaluated label, then redraws any function grids that have already been built.
     */
    public void refreshFunctions(String chatStatus, boolean havevaluation) {

        try {
            for (FunctionSettingsBody function : functionList) {
                if (function == null) {
                    continue;
                }
                if (function.functionName.contains(context.getResources().getString(R.string.xn_valuation))) {
                    if (havevaluation) {
                        function.functionName = context.getResources().getString(R.string.xn_sdk_havevaluation);
                    } else {
                        function.functionName = context.getResources().getString(R.string.xn_valuation);
                    }
                }
            }

            // Adapters exist only once the function panel has been opened; before that the renamed
            // entries appear when initFunctionPages builds the grids.
            if (functionAdapter_list == null)
                return;
            for (FunctionPlusAdapter adapter : functionAdapter_list) {
                if (adapter == null) {
                    continue;
                }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            XNLOG.e("Exception refreshFunctions "+e.toString());

        }
    }

    /**
     * Sets every entry whose name contains the report label to reportStatus; a later call matches
     * that entry again only if reportStatus itself contains the label.
     */
    public void setReportStatus(String reportStatus) {
        try{
        for (FunctionSettingsBody function : functionList) {
            if (function == null) {
                continue;
            }
            if (function.functionName.contains(context.getResources().getString(R.string.xn_functionSettingsBody6))) {
                function.functionName = reportStatus;
            }
        }

        // As in refreshFunctions, the grids are redrawn only if the function panel has been built.
        if (functionAdapter_list == null)
            return;
        for (FunctionPlusAdapter adapter : functionAdapter_list) {
            if (adapter == null) {
                continue;
            }
            adapter.notifyDataSetChanged();
        }
        }catch (Exception e){
            XNLOG.e("Exception setReportStatus "+e.toString());

        }
    }


    /**
     * Returns true only when it actually closed an open panel; the panel flags and the emoji icon
     * are left unchanged.
     */
    public boolean hideFaceView() {
        try{
        if (faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
            return true;
        }
        return false;
        }catch (Exception e){
            XNLOG.e("Exception hideFaceView "+e.toString());

            return false;
        }

    }

    /**
     * The checks run in order: a current session must exist, authority -1 shows a dialog, and
     * history must be ready. Then, unless the network is marked invalid or the text field was
     * tapped, requesting, offline and queuing each show a toast and stop the click.
     */
    @Override
    public void onClick(View v) {

        try {
            ChatSessionData chatSessionData = XNSDKUICore.getInstance().getCurrentChatSessionData();
            if (chatSessionData == null) {
                return;
            }
            // Authority -1 blocks every control, the text field included, and shows the contact
            // dialog instead.
            if (chatSessionData._XNSDKAuthority == -1) {

                XNGeneralDialog.getInstance(context, R.style.XNDialog, context.getResources().getString(R.string.xn_contact_provider), confirm, cancel, null).show();
                return;
            }

            if (!chatSessionData._LocalOrHistoryMsgReady) {
                return;
            }
            // Text-field taps skip the three status toasts, and so do all taps while _isNetInvalid
            // is true.
            if (!chatSessionData._isNetInvalid && v.getId() != R.id.et_sendmessage) {
                if (chatSessionData._isRequestingKf) {
                    mToastUtils.showToast(v.getContext(), getResources().getString(R.string.xn_requestkf));
                    return;
                }
                if (chatSessionData._ui_offline) {
                    mToastUtils.showToast(v.getContext(), getResources().getString(R.string.xn_leave));
                    return;
                }
                if (chatSessionData._isQueuing) {
                    mToastUtils.showToast(v.getContext(), getResources().getString(R.string.xn_queuing_toast));
                    return;
                }
            }

            _textInputed = false;

            // 表情按钮
            if (v.getId() == R.id.btn_face) {

                    // The panel is rebuilt on every tap in this order: the pages, then the dots
                    // that count pageViews, then the pager whose listener reads pointViews.
                    initEmojiPages();
                    initPoints();
                    initEmojiPager();
                    // If the function panel was open, the emoji pages take its place. Otherwise,
                    // if the emoji panel is already showing, it closes and the keyboard returns;
                    // in every other case it opens.
                    if (functionPanelOpened == 0) {
                        if (emojiPanelOpened == 1) {
                            if (faceView.getVisibility() == View.VISIBLE) {
                                faceBtn.setBackgroundResource(R.drawable.emo);
                                btnRecord.setVisibility(View.INVISIBLE);
                                btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                                mEditTextContent.setVisibility(View.VISIBLE);

                                mEditTextContent.requestFocus();
                                // toggleSoftInput flips the keyboard rather than forcing it open,
                                // so this relies on the keyboard being hidden while the panel was
                                // up.
                                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                faceView.setVisibility(View.GONE);

                            } else {
                                emojiPanelOpened = 1;
                                mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                faceBtn.setBackgroundResource(R.drawable.emo_key);
                                btnRecord.setVisibility(View.INVISIBLE);
                                btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                                mEditTextContent.setVisibility(View.VISIBLE);
                                // Visibility changes in a runnable posted 100 ms later, so
                                // faceView still reads GONE until it runs; a second tap inside
                                // that window takes the open path again.
                                faceView.postDelayed(new Runnable() {
                                    public void run() {
                                        faceView.setVisibility(View.VISIBLE);
                                    }
                                }, 100);

                            }
                        } else {
                            emojiPanelOpened = 1;
                            mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            faceBtn.setBackgroundResource(R.drawable.emo_key);
                            btnRecord.setVisibility(View.INVISIBLE);
                            btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                            mEditTextContent.setVisibility(View.VISIBLE);
                            faceView.postDelayed(new Runnable() {
                                public void run() {
                                    faceView.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }
                    } else {
                        // Switching from the function panel swaps the flags and leaves faceView to
                        // be shown by the delayed runnable below.
                        functionPanelOpened = 0;
                        emojiPanelOpened = 1;
                        mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        faceBtn.setBackgroundResource(R.drawable.emo_key);
                        btnRecord.setVisibility(View.INVISIBLE);
                        mEditTextContent.setVisibility(View.VISIBLE);
                        faceView.postDelayed(new Runnable() {
                            public void run() {
                                faceView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                    }

            // 输入框
            } else if (v.getId() == R.id.et_sendmessage) {

                    // Closes the panel and restores text mode without clearing either panel flag.
                    if (faceView.getVisibility() == View.VISIBLE) {
                        faceView.setVisibility(View.GONE);
                    }
                    faceBtn.setBackgroundResource(R.drawable.emo);
                    btnRecord.setVisibility(View.INVISIBLE);
                    mEditTextContent.setVisibility(View.VISIBLE);
                    btnVoice.setBackgroundResource(R.drawable.btnvoice1);

            //add +
            } else if (v.getId() == R.id.btn_plus) {

                    // Same build order as the emoji branch; initFunctionPages also sets the panel
                    // height from _functionNum.
                    initFunctionPages();
                    initPoints();
                    initFunctionPager();

                    // The emoji icon is reset because every path below ends with the function
                    // panel shown or no panel at all.
                    faceBtn.setBackgroundResource(R.drawable.emo);
                    if (emojiPanelOpened == 0) {
                        // The function flag is set but the panel may have been closed elsewhere
                        // (by field focus or hideFaceView), so its visibility decides between
                        // reopening and closing.
                        if (functionPanelOpened == 1) {
                            if (faceView.getVisibility() == View.GONE) {
                                functionPanelOpened = 1;
                                btnRecord.setVisibility(View.INVISIBLE);
                                mEditTextContent.setVisibility(View.VISIBLE);
                                btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                                mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                faceView.postDelayed(new Runnable() {
                                    public void run() {
                                        faceView.setVisibility(View.VISIBLE);
                                    }
                                }, 100);

                            } else {

                                // Closing the function panel returns focus and the keyboard to the
                                // field, as the emoji close path does.
                                btnRecord.setVisibility(View.INVISIBLE);
                                mEditTextContent.setVisibility(View.VISIBLE);
                                btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                                mEditTextContent.requestFocus();
                                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                faceView.setVisibility(View.GONE);
                            }
                        } else {
                            functionPanelOpened = 1;
                            btnRecord.setVisibility(View.INVISIBLE);
                            mEditTextContent.setVisibility(View.VISIBLE);
                            btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                            mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            faceView.postDelayed(new Runnable() {
                                public void run() {
                                    faceView.setVisibility(View.VISIBLE);
                                }
                            }, 100);

                        }
                    } else {
                        // Coming from the emoji panel: the flags swap and the function pages built
                        // above replace the emoji pages.
                        emojiPanelOpened = 0;
                        functionPanelOpened = 1;
                        mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        btnRecord.setVisibility(View.INVISIBLE);
                        mEditTextContent.setVisibility(View.VISIBLE);
                        btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                        faceView.postDelayed(new Runnable() {
                            public void run() {
                                faceView.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                    }

            // 录制语音
            } else if (v.getId() == R.id.btn_voice) {

                    // voiceMode is 0 in text mode and 1 in voice mode, where the record button
                    // replaces the input field. Leaving voice mode focuses the field and toggles the
                    // keyboard back.
                    if (voiceMode == 0) {
                        // Entering voice mode hides the field, the keyboard and any panel, but
                        // does not clear the panel flags.
                        btnRecord.setVisibility(View.VISIBLE);
                        mEditTextContent.setVisibility(View.GONE);
                        btnVoice.setBackgroundResource(R.drawable.key1);
                        faceBtn.setBackgroundResource(R.drawable.emo);
                        mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        faceView.setVisibility(View.GONE);
                        voiceMode = 1;
                    } else if (voiceMode == 1) {
                        btnRecord.setVisibility(View.INVISIBLE);
                        mEditTextContent.setVisibility(View.VISIBLE);
                        mEditTextContent.requestFocus();
                        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        btnVoice.setBackgroundResource(R.drawable.btnvoice1);
                        faceBtn.setBackgroundResource(R.drawable.emo);
                        voiceMode = 0;
                    }

            // send发送
            } else if (v.getId() == R.id.btn_send) {

                    // _textInputed becomes true only when the message is sent with no panel
                    // showing.
                    if (faceView.getVisibility() == View.GONE) {
                        _textInputed = true;
                    }
                    // The buttons are swapped here, and setText("") at the end fires the watcher,
                    // which sets the same state again.
                    addBtn.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.INVISIBLE);

                    // 上传文字内容
                    String content = mEditTextContent.getText().toString();
                    // Text that is only whitespace gets an error toast; the field is cleared
                    // either way.
                    if (content.trim().length() != 0) {
                        TextMessageBody msgbody = new TextMessageBody();
                        msgbody.textmsg = content;
                        // Every text message goes out with the same fixed style: size 20, that
                        // color string, and no italic, bold or underline.
                        msgbody.fontsize = 20;
                        msgbody.color = "0x000000";
                        msgbody.italic = false;
                        msgbody.bold = false;
                        msgbody.underline = false;

                        // Sent to whichever session the UI core reports as current when send is
                        // pressed.
                        XNChatSDK.getInstance().sendTextMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), msgbody);

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.xn_toast_errorinput), Toast.LENGTH_SHORT).show();
                    }
                    mEditTextContent.setText("");
            }

        } catch (Exception e) {

            XNLOG.e("Exception onClick "+e.toString());

        }
    }

    /**
     * Restores the saved state: status 1 puts the draft back and shows send, status 2 switches to
     * voice mode, and any other value changes nothing.
     */
    public void updateButtonStatus() {
        try {
            if (XNSDKUICore.getInstance() == null) {
                return;
            }
            if (XNSDKUICore.getInstance().getCurrentChatSessionData() == null) {
                return;
            }
            int status = XNSDKUICore.getInstance().getCurrentChatSessionData().btn_status;
            if (status == 1) {
                String text = XNSDKUICore.getInstance().getCurrentChatSessionData().readytosendtext;
                // An empty or whitespace-only draft leaves the field as it is, with plus still
                // showing.
                if (text == null || text.trim().length() == 0) {
                    return;
                }
                // The saved draft is plain text, so it is turned back into emoji spans before it
                // goes into the field.
                SpannableString spannableString = XNEmotion.getInstance().getExpressionString(context, text);
                mEditTextContent.setText(spannableString);
                addBtn.setVisibility(View.INVISIBLE);
                btn_send.setVisibility(View.VISIBLE);
            }
            if (status == 2) {
                voiceMode = 1;
                btnRecord.setVisibility(View.VISIBLE);
                // Here the field is set INVISIBLE, while the voice branch of onClick sets it GONE.
                mEditTextContent.setVisibility(View.INVISIBLE);
                btnVoice.setBackgroundResource(R.drawable.key1);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                faceView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            XNLOG.e("Exception updateButtonStatus "+e.toString());

        }
    }

    /**
     * Stores status 1 if send is showing and 0 if not, along with the field text; voice mode then
     * overrides the status to 2. Example: voice mode with "hi" stores 2 and "hi", and
     * updateButtonStatus puts the text back only for status 1.
     */
    public void saveButtonStatus() {

        try {

            if (btn_send.getVisibility() == View.VISIBLE) {
                XNSDKUICore.getInstance().getCurrentChatSessionData().btn_status = 1;
                XNSDKUICore.getInstance().getCurrentChatSessionData().readytosendtext = mEditTextContent.getText().toString();
            } else {
                XNSDKUICore.getInstance().getCurrentChatSessionData().btn_status = 0;
                XNSDKUICore.getInstance().getCurrentChatSessionData().readytosendtext = mEditTextContent.getText().toString();
            }
            if (voiceMode == 1) {
                XNSDKUICore.getInstance().getCurrentChatSessionData().btn_status = 2;
            }
        } catch (Exception e) {
            XNLOG.e("Exception saveButtonStatus "+e.toString());

        }
    }

    /**
     * 切换 表情选项卡 菜单 的高度
     */
    public void switchFunctionHeight(int type) {
        try {
            ViewGroup.LayoutParams layoutParams = faceView.getLayoutParams();
            if (type == FUNCTION_PLUS) {
                if ( _functionNum > 4 ) {
                    layoutParams.height = XNCoreUtils.dip2px(context, 230);
                    faceView.setLayoutParams(layoutParams);
                }
                if( _functionNum < 4 ){
                    layoutParams.height = XNCoreUtils.dip2px(context, 126);
                    faceView.setLayoutParams(layoutParams);
                }
            }
            if (type == EMOTION) {
                layoutParams.height = XNCoreUtils.dip2px(context, 126);
                faceView.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            XNLOG.e("Exception switchFunctionHeight "+e.toString());

        }
    }

    /**
     * 表情选项卡 初始化 View
     */
    public void initEmojiPages() {
        try {

        switchFunctionHeight(EMOTION);

        pageViews = new ArrayList<View>();
        View nullView1 = new View(context);
        nullView1.setBackgroundColor(Color.TRANSPARENT);

        pageViews.add(nullView1);
        faceAdapters = new ArrayList<EmojiAdapter>();

        // left-right 左右滑动的页面
        for (int i = 0; i < emojis.size() - 1; i++) {
            // 每一个gridview
            GridView view = new GridView(context);

            EmojiAdapter gridViewAdapter = new EmojiAdapter(context,
                    emojis.get(i));
            view.setAdapter(gridViewAdapter);
            faceAdapters.add(gridViewAdapter);
            // Grid taps go to onItemClick, which picks the adapter by current_page.
            view.setOnItemClickListener(this);
            view.requestFocus();
            view.setNumColumns(7); // 每一行显示7个表情图片
            view.setBackgroundColor(Color.TRANSPARENT); // 背景透明
            view.setHorizontalSpacing(2);// 横向表情间隔2px
            view.setVerticalSpacing(12);// 竖向表情间隔12px
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0); // 避免拖动时出现黑色
            view.setPadding(0, 14, 10, 0); // 边距
            view.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 透明色
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            // 填充表情页
            pageViews.add(view);

        }

        View nullView2 = new View(context);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
        }catch (Exception e){
            XNLOG.e("Exception initEmojiPages "+e.toString());

        }
    }

    /**
     * Adds one 8x8 px dot per page with 10 px side margins, and hides the first and last because
     * those pages are blank. Example: 5 pages give 5 dots, 3 of them visible.
     */
    public void initPoints() {

        try {

        pointViews = new ArrayList<ImageView>();
        // The old dots are removed first so that switching panels does not keep adding more.
        layout_point.removeAllViews();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {

            imageView = new ImageView(context);

            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dotParams.leftMargin = 10;
            dotParams.rightMargin = 10;
            dotParams.width = 8;
            dotParams.height = 8;
            layout_point.addView(imageView, dotParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            pointViews.add(imageView);

        }
        }catch (Exception e){

            XNLOG.e("Exception initPoints "+e.toString());
        }

    }

    /**
     * 填充 data
     */
    private void initFunctionPager() {
        try {

        // initFunctionPager and initEmojiPager differ only in the pager adapter class wrapped
        // around pageViews.
        vp_face.setAdapter(new FacePagerAdapter(pageViews));

        // Opens on the first real page. current_page is set by hand because the page listener is
        // attached only afterwards.
        vp_face.setCurrentItem(1);
        current_page = 0;

        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Bouncing off a blank end selects the neighbouring page, which runs this listener
                // again and sets current_page to match it. Example with 3 pages: position 2 jumps
                // back to 1, and current_page ends at 0.
                current_page = position - 1;
                // pointViews must already be rebuilt for the current pageViews when this runs.
                // That is why initPoints is called between building the pages and setting the
                // adapter.
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        vp_face.setCurrentItem(position + 1);// 设置第二个item为当前item
                    } else {
                        vp_face.setCurrentItem(position - 1);// 设置倒数第二个item为当前item
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }catch (Exception e){
            XNLOG.e("Exception initFunctionPager "+e.toString());
        }

    }

    /**
     * 填充 data
     */
    private void initEmojiPager() {
        try {

        // Same setup as initFunctionPager, with the emoji pager adapter.
        vp_face.setAdapter(new ViewPagerAdapter(pageViews));

        vp_face.setCurrentItem(1);
        current_page = 0;

        vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Same bounce rule as the function pager, so current_page stays within
                // faceAdapters for any emoji page.
                current_page = position - 1;
                if (position == pointViews.size() - 1 || position == 0) {
                    if (position == 0) {
                        vp_face.setCurrentItem(position + 1);// 设置第二个item为当前item
                    } else {
                        vp_face.setCurrentItem(position - 1);// 设置倒数第二个item为当前item
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }catch (Exception e){
            XNLOG.e("Exception initEmojiPager "+e.toString());

        }

    }

    /**
     * 填充功能面板页面
     */
    public void initFunctionPages() {

        // Builds a blank page, one grey grid per entry in function_list (one after
        // onFinishInflate), and a blank page; the grid adapters are kept for the refresh calls.
        try {

        switchFunctionHeight(FUNCTION_PLUS);

        pageViews = new ArrayList<View>();
        View nullView1 = new View(context);
        nullView1.setBackgroundColor(Color.TRANSPARENT);

        pageViews.add(nullView1);
        functionAdapter_list = new ArrayList<FunctionPlusAdapter>();

        // left-right 左右滑动的页面
        for (int i = 0; i < function_list.size(); i++) {
            // 每一个gridview
            GridView view = new GridView(context);

            FunctionPlusAdapter gridViewAdapter = new FunctionPlusAdapter(context,
                    function_list.get(i));
            view.setAdapter(gridViewAdapter);
            view.requestFocus();
            functionAdapter_list.add(gridViewAdapter);
            // The column count comes from the slot table in onFinishInflate.
            view.setNumColumns(_NumColumns);
            view.setHorizontalSpacing(0);
            view.setVerticalSpacing(0);
            view.setBackgroundColor(Color.rgb(0xdc, 0xdc, 0xdc)); // 灰色背景
            view.setCacheColorHint(0); // 避免拖动时出现黑色
            view.setPadding(1, 0, 1, 1); // 边距
            view.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 透明色
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.TOP);
            // 填充功能页
            pageViews.add(view);
        }

        View nullView2 = new View(context);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
        }catch (Exception e){
            XNLOG.e("Exception initFunctionPages "+e.toString());
        }
    }

    /**
     * Handles emoji-grid taps: the delete icon removes text before the cursor, and any item with a
     * non-empty character is appended as an emoji span followed by a space.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {

        // current_page indexes faceAdapters directly, so it must stay one less than the pager
        // position. It only points at emoji pages after initEmojiPages and initEmojiPager have
        // run.
        ChatEmojiBody emoji = (ChatEmojiBody) faceAdapters.get(current_page).getItem(position);
        if (emoji.getId() == R.drawable.face_del_icon) {
            int selection = mEditTextContent.getSelectionStart();
            String text = mEditTextContent.getText().toString().trim();
            // Example: the field holds "[smile] " with the cursor at 8. The trimmed text is 7
            // long, so substring(6) is "]", and everything from the last "[" up to the cursor is
            // deleted, removing the emoji and its space. Otherwise one character before the cursor
            // goes.
            if (selection > 1) {

                if ("]".equals(text.substring(selection - 2))) {
                    int start = text.lastIndexOf("[");
                    mEditTextContent.getText().delete(start, selection);
                    return;
                }
                mEditTextContent.getText().delete(selection - 1, selection);

            }

            // With the cursor at 1, only the first character is removed; at 0 nothing is deleted.
            if (selection == 1) { // 第一位删除
                mEditTextContent.getText().delete(selection - 1, selection);
            }
        }
        if (!TextUtils.isEmpty(emoji.getCharacter())) {

            // The trailing space appended after each emoji is what lets the delete trace above
            // remove the emoji in one step.
            SpannableString spannableString = XNEmotion.getInstance().addFace(getContext(), emoji.getId(), emoji.getCharacter());
            mEditTextContent.append(spannableString);
            mEditTextContent.append(" ");
        }
        }catch (Exception e){
            XNLOG.e("Exception onItemClick "+e.toString());

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the recorder when the bar leaves the window.
        xnRecorder.destory();
    }
}
