/*
 * Lets the user pick a province and city, or type a city name, and returns the choice to the
 * caller. initEvent requests the top-level areas; the shared callback shows them, preselects the
 * first province and requests its cities, and tapping another province requests that province's
 * cities through the same PostAddress object. The 完成 button and the search key both finish with
 * result code 2 when the title extra is 始发地 and 3 otherwise, putting city_name and pro_name in the
 * result Intent.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.AddressAdapter;
import com.lc.huozhuhuoyun.adapter.AddressCityAdapter;
import com.lc.huozhuhuoyun.conn.PostAddress;
import com.lc.huozhuhuoyun.model.AddressBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AddressChooseActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.rv_provice)
    private RecyclerView rv_provice;

    @BoundView(R.id.rv_city)
    private RecyclerView rv_city;

    @BoundView(R.id.search_et)
    private EditText et_search;

    AddressAdapter addressAdapter;
    AddressCityAdapter addressCityAdapter;

    private String title;
    private String city_name;
    private String pro_name;

    /**
     * One callback serves both lists: type 0 fills the province list and any other type fills the
     * city list, with city requests sent through execute(1). Null or empty data leaves both lists
     * and the chosen names unchanged.
     */
    PostAddress postAddress = new PostAddress(new AsyCallBack<AddressBean>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, AddressBean addressBean) throws Exception {
            super.onSuccess(toast, type, addressBean);
            if (addressBean.getData() != null && addressBean.getData().size() > 0) {
                if (type == 0) {
                    // Preselecting the first province and chaining a city request fills both lists
                    // without a tap; after start, pro_name is the first province's name and
                    // city_name becomes the first city of that province.
                    addressBean.getData().get(0).setChecked(true);
                    pro_name = addressBean.getData().get(0).getArea_name();
                    postAddress.area_id = addressBean.getData().get(0).getArea_id() + "";
                    postAddress.execute(1);
                    addressAdapter.setList(addressBean.getData());
                } else {
                    addressBean.getData().get(0).setChecked(true);
                    // Resetting city_name to the first city of the newly loaded list keeps a city
                    // from a previously tapped province from being returned.
                    city_name = addressBean.getData().get(0).getArea_name();
                    addressCityAdapter.setList(addressBean.getData());
                }
            }
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_address_choose, "");
        title = getIntent().getStringExtra("title");
        viewTitle.setTitleName(title);
        viewTitle.setRightTv("完成");
        viewTitle.getRightTv().setOnClickListener(this);
        addressAdapter = new AddressAdapter(this);
        rv_provice.setLayoutManager(addressAdapter.verticalLayoutManager(this));
        rv_provice.setAdapter(addressAdapter);

        addressCityAdapter = new AddressCityAdapter(this);
        rv_city.setLayoutManager(addressCityAdapter.verticalLayoutManager(this));
        rv_city.setAdapter(addressCityAdapter);

        addressAdapter.setGetItemClickListener(new AddressAdapter.getItemClickListener() {
            @Override
            public void getAreaId(String id, String proname) {
                // Only pro_name changes here; city_name keeps its old value until the city
                // response arrives.
                pro_name = proname;
                postAddress.area_id = id;
                postAddress.execute(1);
            }
        });
        addressCityAdapter.setGetItemClickListener(new AddressCityAdapter.getItemClickListener() {
            @Override
            public void getAreaId(String addressName) {
                city_name = addressName;
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Search returns the typed text as the chosen city, bypassing the two lists.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        Intent data = new Intent();
                        data.putExtra("city_name", name);
                        data.putExtra("pro_name", "");
                        // Search results carry an empty pro_name; the result code follows the same
                        // rule as the 完成 button.
                        setResult(title.equals("始发地") ? 2 : 3, data);
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        finish();
                    } else {
                        UtilToast.show("请输入搜索内容");
                    }
                    // Only the search action is consumed; other editor actions return false and
                    // get default handling.
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void initEvent() {
        // The first request uses area_id "0" for the top level; type stays "2" for the later city
        // requests, which only change area_id.
        postAddress.type = "2";
        postAddress.area_id = "0";
        postAddress.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // title comes from the caller's "title" extra and must be present, since equals is
                // called on it.
                if (title.equals("始发地")) {
                    Intent data = new Intent();
                    data.putExtra("city_name", city_name);
                    data.putExtra("pro_name", pro_name);
                    // Either name is still null if the user confirms before the first response
                    // arrives.
                    setResult(2, data);
                } else {
                    Intent data = new Intent();
                    data.putExtra("city_name", city_name);
                    data.putExtra("pro_name", pro_name);
                    setResult(3, data);
                }
                finish();
                break;
        }
    }
}
