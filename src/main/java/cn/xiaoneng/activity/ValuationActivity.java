/*
 * Lets the user rate the current chat session. The five score rows set evaluate to 5 down to 1,
 * and the three status labels set solvestatus to 30, 10 or 20. selectScore and selectSolveStatus
 * then restyle every item so only the chosen one is highlighted. Confirm builds an evaluate
 * SystemMessageBody from the score, status and trimmed proposal, sends it through XNChatSDK to the
 * current session id and sets the session's evaluate count to 0. Confirm sends nothing when the
 * session is flagged net-invalid, and cancel never sends. A text watcher caps the proposal at 200
 * characters, and touching the background hides the keyboard.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.coreapi.SystemMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uiutils.ToastUtils;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

/**
 * @Description ChatActivity界面评价显示
 */

public class ValuationActivity extends Activity{
	/**
	 * Icon and label pairs, one per score level from 5 (vgood) down to 1 (ungood); selectScore
	 * swaps the icon and label colour of each pair.
	 */
	ImageView item_vgood,item_good, item_ordinary, item_displeasure, item_ungood;
	TextView sdk_item_vgood, sdk_item_good, sdk_item_ordinary, sdk_item_displeasure, sdk_item_ungood;
	EditText et_proposal ;
	TextView sdk_cancel, sdk_define,tv_solved, tv_solving, tv_unsolved;
	/**
	 * The re_* rows are the click targets that pick a score; rl_valu is the background whose
	 * touches hide the keyboard.
	 */
	RelativeLayout re_vgood, re_good, re_ordinary, re_displeasure, re_ungood, re, rl_valu;
	/**
	 * Starts at 5 so the top row shows as chosen on open; clicks keep it within 1 to 5.
	 */
	int evaluate = 5;//评分
	/**
	 * Starts at 30, the value tied to tv_solved; clicks set 30, 10 or 20.
	 */
	int solvestatus = 30;//解决状态
	private ToastUtils mToastUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xn_activity_valuationpage);
		initView();
	}

	/**
	 * 控件的初始化
	 */
	private void initView() {
		item_vgood = (ImageView) findViewById(R.id.item_vgood);
		sdk_item_vgood = (TextView) findViewById(R.id.sdk_item_vgood);
		
		item_good = (ImageView) findViewById(R.id.item_good);
		sdk_item_good = (TextView) findViewById(R.id.sdk_item_good);
		
		item_ordinary = (ImageView) findViewById(R.id.item_ordinary);
		sdk_item_ordinary = (TextView) findViewById(R.id.sdk_item_ordinary);
		
		item_displeasure = (ImageView) findViewById(R.id.item_displeasure);
		sdk_item_displeasure = (TextView) findViewById(R.id.sdk_item_displeasure);
		
		
		item_ungood = (ImageView) findViewById(R.id.item_ungood);
		sdk_item_ungood = (TextView) findViewById(R.id.sdk_item_ungood);
		
		//取消按钮
		sdk_cancel = (TextView) findViewById(R.id.sdk_cancel);
		//确定按钮
		sdk_define = (TextView) findViewById(R.id.sdk_define);
		
		re_vgood = (RelativeLayout) findViewById(R.id.re_vgood);
		re_good = (RelativeLayout) findViewById(R.id.re_good);
		re_ordinary = (RelativeLayout) findViewById(R.id.re_ordinary);
		re_displeasure = (RelativeLayout) findViewById(R.id.re_displeasure);
		re_ungood = (RelativeLayout) findViewById(R.id.re_ungood);
		rl_valu = (RelativeLayout) findViewById(R.id.rl_valu);
		et_proposal = (EditText)findViewById(R.id.sdk_support);
		et_proposal.addTextChangedListener(mTextWatcher);
		
		tv_solved = (TextView) findViewById(R.id.solved);
		tv_unsolved = (TextView) findViewById(R.id.unsolved);	
		tv_solving = (TextView) findViewById(R.id.solving);
		mToastUtils = new ToastUtils() ;
		// The field is declared further down with a null value and is assigned here, before the
		// background listener that uses it is registered.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		// On down or move over the background, hides the soft keyboard from the focused view's
		// window if there is one; returning false lets the touch go on to other handling.
		rl_valu.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
	                case MotionEvent.ACTION_DOWN:
	                	if(v.getId() == R.id.rl_valu)
	                	{
							if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
								manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
							}
	                	}
	                    break;
	                case MotionEvent.ACTION_UP:
	                    break;
	                case MotionEvent.ACTION_MOVE:
	                	if(v.getId() == R.id.rl_valu)
	                	{
							if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
								manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
							}
	                	}
	                    break;
	                default:
	                    break;
				}
				return false;
			}
		});
		//初始化默认的颜色
		selectScore(evaluate);
		// Default styling is applied before initdata registers the click listeners that change it.
		selectSolveStatus(solvestatus);
		initdata();
	}


	/**
	 * 数据初始化
	 */
	private void initdata() {
		// Each row listener stores its fixed score and restyles all five rows, so picking a new
		// row clears the old highlight.
		re_vgood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate = 5;
				selectScore(evaluate);
			}
		});

		re_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate = 4;
				selectScore(evaluate);
			}
		});

		re_ordinary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate = 3;
				selectScore(evaluate);
			}
		});
		
		re_displeasure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate = 2;
				selectScore(evaluate);
			}
		});
		
		re_ungood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate = 1;
				selectScore(evaluate);
			}
		});

		// The status labels follow the same pattern, mapping solved to 30, unsolved to 10 and
		// solving to 20.
		tv_solved.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				solvestatus = 30;
				selectSolveStatus(solvestatus);
			}
		});
		
		tv_unsolved.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				solvestatus = 10;
				selectSolveStatus(solvestatus);
			}
		});

		tv_solving.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				solvestatus = 20;
				selectSolveStatus(solvestatus);
			}
		});
		
		// Cancel sends no evaluation and leaves the evaluate count unchanged.
		sdk_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消评价
				XNSDKUICore.getInstance().getCurrentChatSessionData().toDestoryChatSession = false ;
				finish();
			}
		});

		sdk_define.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the session is marked net-invalid, confirm only toasts and closes: no
				// message is sent and the evaluate count is not reset.
				if(XNSDKUICore.getInstance().getCurrentChatSessionData()._isNetInvalid)
				{
					mToastUtils.showToast(v.getContext(), getResources().getString(R.string.xn_netinvalid_valuation));
					finish() ;
					return ;
				}
				 
				//点击确定当前的可评价次数改为0
				XNSDKUICore.getInstance().getCurrentChatSessionData()._evaluateFlagNum = 0 ;
				//实例化评价对象发送到服务器
				SystemMessageBody bodyContent = new SystemMessageBody(); 
				// The message carries the current score, status and the proposal text trimmed of
				// outer spaces, which may be empty.
				bodyContent.msgsubtype = BaseMessage.MSG_TYPE_SYSTEM_EVALUATE ;
				bodyContent.score = evaluate ;
				bodyContent.solvestatus = solvestatus ;
				bodyContent.proposal = et_proposal.getText().toString().trim() ;
				bodyContent.isonlyone = true ;

				// Sent to the session id reported by XNSDKUICore, the same core whose session data
				// was just updated.
				XNChatSDK.getInstance().sendSystemMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), bodyContent) ;
				
				//关闭界面
				finish();
			}
		});
		
		

	}

	//重写输入限制
			 TextWatcher mTextWatcher = new TextWatcher() { 
				    // Holds the full text after each change; onTextChanged stores it and
				    // afterTextChanged reads its length.
				    private CharSequence changedText;
				     
				    public void onTextChanged(CharSequence s, int start, int before,    
				            int count) 
				    {
				        changedText = s;    
				    }   
				    public void beforeTextChanged(CharSequence s, int start, int count,    
				            int after) 
				    {

				    }   
				    public void afterTextChanged(Editable s) 
				    {
				       
				    	try
				    	{
				    		// Example: pasting until the text is 230 characters long shows the
				    		// toast and keeps the first 200. The cursor is clamped, so a cursor at
				    		// 230 moves to 200. The setText call fires this watcher again, but 200
				    		// is not over the limit, so it stops there.
				    		if(changedText.length() > 200)
				    		{
				    			Toast.makeText(getApplicationContext(), getResources().getString(R.string.xn_inputvaluatuion_maxsize), Toast.LENGTH_SHORT).show();
				    			
				    			int editEnd = Selection.getSelectionEnd(s);
				    			String shortened = s.toString().substring(0,200);
				    			et_proposal.setText(shortened);
				    			Editable editable = et_proposal.getText();     
				    			int length = editable.length();    
				    			if (editEnd > length) 
				    			{    
				    				editEnd = length;    
				    			}
				    			Selection.setSelection(editable, editEnd); 
				    		}
				    	}
				    	catch(Exception e)
				    	{
				    		// Any failure while trimming is logged and swallowed, leaving the text
				    		// as it was.
				    		XNLOG.e("Exception afterTextChanged "+e.toString());
				    	}
				    	

				    } 
				}; 
				private InputMethodManager manager = null;

	/**
	 * 选中项，和背景颜色
	 * 
	 * @param status
	 *            传过来的值，根据不同的值选中不同的项；
	 */
	private void selectSolveStatus(int status) {

		// Each label is checked on its own, so a value other than 10, 20 or 30 leaves all three
		// unselected.
		if (status == 30) {
			tv_solved.setBackgroundResource(R.drawable.valuation);
			tv_solved.setTextColor(getResources().getColor(R.color.xn_white));
			
		} else {
			tv_solved.setBackgroundResource(R.drawable.valuation2);
			tv_solved.setTextColor(getResources().getColor(R.color.xn_black));
		}
		
		if (status == 10) {
			tv_unsolved.setBackgroundResource(R.drawable.valuation);
			tv_unsolved.setTextColor(getResources().getColor(R.color.xn_white));
			
		} else {
			tv_unsolved.setBackgroundResource(R.drawable.valuation2);
			tv_unsolved.setTextColor(getResources().getColor(R.color.xn_black));
		}
		
		if (status == 20) {
			tv_solving.setBackgroundResource(R.drawable.valuation);
			tv_solving.setTextColor(getResources().getColor(R.color.xn_white));
			
		} else {
			tv_solving.setBackgroundResource(R.drawable.valuation2);
			tv_solving.setTextColor(getResources().getColor(R.color.xn_black));
		
		}
	}
	
	/**
	 * Restyles all five rows against the score; a value outside 1 to 5 leaves every row
	 * unselected.
	 */
	private void selectScore(int score) {

		if (score == 5) {
			item_vgood.setImageResource(R.drawable.sdk_pj_item_select);
			sdk_item_vgood.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
			
		} else {
			item_vgood.setImageResource(R.drawable.sdk_pj_item_un);
			sdk_item_vgood.setTextColor(getResources().getColor(R.color.xn_gray));
		}
		
		if (score == 4) {
			item_good.setImageResource(R.drawable.sdk_pj_item_select);
			sdk_item_good.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
			
		} else {
			item_good.setImageResource(R.drawable.sdk_pj_item_un);
			sdk_item_good.setTextColor(getResources().getColor(R.color.xn_gray));
		}
		
		if (score == 3) {
			item_ordinary.setImageResource(R.drawable.sdk_pj_item_select);
			sdk_item_ordinary.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
			
		} else {
			item_ordinary.setImageResource(R.drawable.sdk_pj_item_un);
			sdk_item_ordinary.setTextColor(getResources().getColor(R.color.xn_gray));
		}
		
		if (score == 2) {
			item_displeasure.setImageResource(R.drawable.sdk_pj_item_select);
			sdk_item_displeasure.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
			
		} else {
			item_displeasure.setImageResource(R.drawable.sdk_pj_item_un);
			sdk_item_displeasure.setTextColor(getResources().getColor(R.color.xn_gray));
		
		}
		
		if (score == 1) {
			item_ungood.setImageResource(R.drawable.sdk_pj_item_select);
			sdk_item_ungood.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
			
		} else {
			item_ungood.setImageResource(R.drawable.sdk_pj_item_un);
			sdk_item_ungood.setTextColor(getResources().getColor(R.color.xn_gray));
		}
		
	}
}
