/*
 * Lets the user pick a country tag from a two-level list or by keyword search, then returns the
 * pick to the calling activity. All three lookups go through one presenter call,
 * getNewCountryLabelData, with a type code: "1" for level 1, "2" for level 2 and "3" for search.
 * getNewCountryLabelDataSuccess switches on that code to choose which adapter gets the list and
 * which lists are shown. Loading level 1 selects its first entry and requests that entry's level 2
 * list, and tapping a level 1 entry does the same for that entry. Tapping a level 2 entry or a
 * search result saves it to a stored history, sets the result and finishes.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.base.BaseActivity;
import com.dravador.android.app.bean.CountryLabelBean;
import com.dravador.android.app.bean.HistoryLable;
import com.dravador.android.app.bean.OtherTagListBean;
import com.dravador.android.app.utils.SPUtil;
import com.dravador.android.app.widget.EmptyView;
import com.dravador.android.app.widget.SimpleTextWatcher;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AddCountryLabelActivity extends BaseActivity<AddCountryLabelContract.Presenter> implements AddCountryLabelContract.View {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.imavCleanText)
    ImageView imavCleanText;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rvLeftCountry)
    RecyclerView rvLeftCountry;
    @BindView(R.id.rvRightCountry)
    RecyclerView rvRightCountry;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    private LeftCountryAdapter leftAdapter;
    private RightCountryAdapter rightAdapter;
    private CountrySearchAdapter countrySearchAdapter;

    /**
     * The caller receives the chosen tag in onActivityResult under this request code, with
     * RESULT_OK and the extras lable_name and lable_type, plus lable_id when the id is not empty.
     * Closing with the cancel button finishes without setting a result.
     */
    public static void actionStartForResult(BaseActivity activity, int code) {
        Intent intent = new Intent(activity, AddCountryLabelActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected AddCountryLabelContract.Presenter createPresenter() {
        return new AddCountryLabelPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_add_label_country;
    }

    @Override
    protected void initView() {
        emptyView.setDefaultView();
        initRv();
    }

    /**
     * Left and right are plain vertical lists, while search results wrap row by row like chips.
     */
    private void initRv() {
        rvLeftCountry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLeftCountry.setHasFixedSize(true);
        leftAdapter = new LeftCountryAdapter();
        rvLeftCountry.setAdapter(leftAdapter);

        rvRightCountry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRightCountry.setHasFixedSize(true);
        rightAdapter = new RightCountryAdapter();
        rvRightCountry.setAdapter(rightAdapter);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearch.setLayoutManager(flexboxLayoutManager);
        rvSearch.setHasFixedSize(true);
        countrySearchAdapter = new CountrySearchAdapter();
        rvSearch.setAdapter(countrySearchAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getCountryLevel1Data();
    }

    /**
     * 获取1级国家标签
     */
    private void getCountryLevel1Data() {
        // Sends no parent id and no keyword; the "1" branch of getNewCountryLabelDataSuccess
        // handles the result.
        mPresenter.getNewCountryLabelData("1", null, null);
    }

    /**
     * 获取2级标签
     */
    private void getCountryLevel2Data(String pid) {
        // pid is the id of the selected level 1 entry, and the "2" branch fills only the
        // right-hand list.
        mPresenter.getNewCountryLabelData("2", pid, null);
    }

    /**
     * 按关键字搜索国家标签
     */
    private void getCountryDataForSearch(String country_key) {
        // Called only from the keyboard search action, so typing alone never triggers a search.
        mPresenter.getNewCountryLabelData("3", null, country_key);
    }

    @Override
    protected void initListener() {
        super.initListener();
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is limited to 16 characters. For example, 17 typed characters
                // raise a toast and are replaced by the first 16, with the cursor moved to the
                // end. That setText fires this watcher again, which then sees 16 characters and
                // takes the else branch. Because the check uses the trimmed text, the truncation
                // also drops leading spaces.
                String trim = etSearch.getText().toString().trim();
                if (trim.length() > 16) {
                    toast("标签最多输入16个字符");
                    String substring = trim.substring(0, 16);
                    etSearch.setText(substring);
                    etSearch.setSelection(substring.length());
                } else {
                    // Clearing the text switches back to the two-level view without a new request,
                    // reusing whatever the left and right lists already hold. Non-empty text only
                    // reveals the clear button.
                    if (TextUtils.isEmpty(trim)) {
                        imavCleanText.setVisibility(View.INVISIBLE);
                        rvLeftCountry.setVisibility(View.VISIBLE);
                        rvRightCountry.setVisibility(View.VISIBLE);
                        rvSearch.setVisibility(View.GONE);
                    } else {
                        imavCleanText.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty trimmed query is still sent as a search. Returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = etSearch.getText().toString().trim();
                    getCountryDataForSearch(trim);
                }
                return false;
            }
        });
        //左边的国家标签
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection by checking only the tapped row and redrawing every
                // row. It then requests the level 2 list for that row, which later replaces the
                // right-hand list.
                List<CountryLabelBean.DataBean.TagNationsListBean> data = leftAdapter.getData();
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(i == position);
                    }
                    leftAdapter.notifyDataSetChanged();
                    CountryLabelBean.DataBean.TagNationsListBean tagNationsListBean = data.get(position);
                    getCountryLevel2Data(tagNationsListBean.getId());
                }
            }
        });
        //右边的二级标签
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CountryLabelBean.DataBean.TagNationsListBean> data = rightAdapter.getData();
                if (data.size() > 0) {
                    CountryLabelBean.DataBean.TagNationsListBean tagNationsListBean = data.get(position);
                    // Both the level 2 list and the search list end in setresult, which closes the
                    // screen.
                    setresult(tagNationsListBean.getName(), tagNationsListBean.getId());
                }
            }
        });
        //搜索出来的标签
        countrySearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CountryLabelBean.DataBean.TagNationsListBean> data = countrySearchAdapter.getData();
                if (data.size() > 0) {
                    CountryLabelBean.DataBean.TagNationsListBean tagNationsListBean = data.get(position);
                    setresult(tagNationsListBean.getName(), tagNationsListBean.getId());
                }
            }
        });


    }

    @Override
    public void getNewCountryLabelDataSuccess(String type, CountryLabelBean countryLabelBean) {
        // When the response carries no data, nothing changes: the lists, their visibility and the
        // empty view stay as they were.
        CountryLabelBean.DataBean data = countryLabelBean.getData();
        if (data != null) {
            List<CountryLabelBean.DataBean.TagNationsListBean> tagNationsList = data.getTagNationsList();
            switch (type) {
                case "1":  //1级标签
                    rvLeftCountry.setVisibility(View.VISIBLE);
                    rvRightCountry.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    // The first entry is marked checked before setNewData, so the left list shows
                    // it as selected. Its level 2 request is also sent straight away. A null or
                    // empty list only shows the empty view and leaves the right-hand list
                    // untouched.
                    if (tagNationsList != null && tagNationsList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        CountryLabelBean.DataBean.TagNationsListBean tagNationsListBean = tagNationsList.get(0);
                        tagNationsListBean.setCheck(true);
                        //默认选第一个加载二级数据
                        String id = tagNationsListBean.getId();
                        getCountryLevel2Data(id);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    leftAdapter.setNewData(tagNationsList);
                    break;
                // Only the right-hand list is replaced; the empty view keeps the state set by the
                // last level 1 load.
                case "2": //2级标签
                    rvLeftCountry.setVisibility(View.VISIBLE);
                    rvRightCountry.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    rightAdapter.setNewData(tagNationsList);
                    break;
                // The search results replace the two-level view. The empty view is not updated
                // here, so an empty result just shows an empty search list.
                case "3": //搜索
                    rvLeftCountry.setVisibility(View.GONE);
                    rvRightCountry.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.VISIBLE);
                    countrySearchAdapter.setNewData(tagNationsList);
                    break;
            }
        }
    }

    private void getCountryTagData() {
    }

    @Override
    public void getCountryTagDataSuccess(OtherTagListBean countrylableBean) {
    }


    @OnClick({R.id.imavCleanText, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imavCleanText:
                // Setting empty text triggers the text watcher's empty branch, which restores the
                // two-level view.
                etSearch.setText("");
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    /**
     * 保存到历史标签并返回所选标签
     */
    private void setresult(String tag_name, String label_id) {
        // The history is a JSON list read and written through SPUtil under "zoneHistory" and
        // "zone2". A null parse result starts a new list. The newest pick is appended at the end.
        // For example, history [A, B] followed by picking A becomes [B] after removal and then [B,
        // A].
        String json = SPUtil.getListData(this, "zoneHistory", "zone2");
        Gson gson = new Gson();
        List<HistoryLable> lables = gson.fromJson(json, new TypeToken<List<HistoryLable>>() {
        }.getType());
        if (lables == null) {
            lables = new ArrayList<>();
        }
        removeDuplicate(tag_name, lables);
        lables.add(new HistoryLable(tag_name, label_id));
        SPUtil.setListData(this, "zoneHistory", lables, "zone2");
        Intent intent = new Intent();
        intent.putExtra("lable_name", tag_name);
        if (!TextUtils.isEmpty(label_id)) {
            intent.putExtra("lable_id", label_id);
        }
        // The type is always "2" for tags picked on this screen.
        intent.putExtra("lable_type", "2");
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 去除列表中同名的标签
     */
    public void removeDuplicate(String name, List<HistoryLable> lables) {
        for (int i = 0; i < lables.size(); i++) {
            if (name.equals(lables.get(i).m_name)) {
                lables.remove(i);
                break;
            }
        }
    }



}
