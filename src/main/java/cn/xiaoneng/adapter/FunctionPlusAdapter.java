/*
 * Feeds a list of function buttons, one per FunctionSettingsBody, to an Android adapter view. Each
 * row is inflated once and its child views are cached in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups. Tapping a row's icon forwards the row position to the XNCallBack
 * singleton. An evaluation entry is relabelled, and its item's name rewritten, once the current
 * chat session has been evaluated.
 */
package cn.xiaoneng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.FunctionSettingsBody;
import cn.xiaoneng.uicore.XNCallBack;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.xiaoneng.xnchatui.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionPlusAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    List<FunctionSettingsBody> mData;

    public FunctionPlusAdapter(Context context) {
        this.mContext=context;
        this.mData=new ArrayList<FunctionSettingsBody>();
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The given list is stored as it is, so addItem and removeItem change the caller's list. It
     * must not be null, because getCount and getView call it directly.
     */
    public FunctionPlusAdapter(Context context, List<FunctionSettingsBody> data) {
        this.mContext=context;
        this.mData=data;
        inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Neither this nor removeItem refreshes the display; an attached view shows the change only
     * after notifyDataSetChanged.
     */
    public void addItem(FunctionSettingsBody item){
        mData.add(item);
    }

    /**
     * Removes by position; an index outside zero to size minus one throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int index){
        mData.remove(index);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final FunctionSettingsBody item= mData.get(position);
        ViewHolder viewHolder;
        if(view==null){
            view=inflater.inflate(R.layout.xn_message_function_layout, null);
            viewHolder=new ViewHolder();
            viewHolder.imagebtn=(ImageView)view.findViewById(R.id.messageFunctionBtn);
            viewHolder.txtView=(TextView)view.findViewById(R.id.messageFunctionName);
            viewHolder.ll_blank=(LinearLayout)view.findViewById(R.id.ll_blank);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        // With more than four items, the spacer is hidden for the first four; for example, six
        // items hide it at positions 0 to 3 and show it at 4 and 5, while three items show it
        // everywhere. Both branches must run because a recycled row keeps its old visibility.
        if(mData.size()>4&& position<4)
        viewHolder.ll_blank.setVisibility(View.GONE);
        else
        viewHolder.ll_blank.setVisibility(View.VISIBLE);
        viewHolder.imagebtn.setImageResource(item.functionIcon);
        viewHolder.txtView.setText(item.functionName);
        // Writing the new name into the item changes it in mData too, so the replaced text stays
        // on that item.
        if(item.functionName.contains(mContext.getResources().getString(R.string.xn_valuation))&& XNSDKUICore.getInstance().getCurrentChatSessionData()._evaluated){
            viewHolder.imagebtn.setImageResource(R.drawable.summary);
            item.functionName=mContext.getResources().getString(R.string.xn_sdk_havevaluation);
            viewHolder.txtView.setText(item.functionName);
        }
        // A new listener is set on every bind, replacing the one a recycled row held, so the
        // position sent is always the current row's.
        viewHolder.imagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XNCallBack callBack=XNCallBack.getInstance();
                callBack.xiaonengCallBack(view.getContext(), position);
            }
        });
        return view;
    }

    class ViewHolder{
        ImageView imagebtn;
        TextView txtView;
        LinearLayout ll_blank;
    }
}
