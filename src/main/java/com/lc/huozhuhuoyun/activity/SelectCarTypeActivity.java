/*
 * Vehicle picker with three grids of four columns each: a usage mode from two fixed options, car
 * lengths and car types. The lengths and types come from two server requests fired in initData.
 * Each success replaces the backing list and hands that same list to its adapter, and selection is
 * read back from the beans' isClick flags. On confirm it needs at least one length and one type,
 * joins each selection with commas, and returns them with the usage-mode text under result code 1.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.SelectCarAdapter;
import com.lc.huozhuhuoyun.adapter.SelectCarTypeAdapter;
import com.lc.huozhuhuoyun.adapter.SelectUseCarAdapter;
import com.lc.huozhuhuoyun.conn.PosCarLong;
import com.lc.huozhuhuoyun.conn.PostCarType;
import com.lc.huozhuhuoyun.model.CarLongBean;
import com.lc.huozhuhuoyun.model.CarTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SelectCarTypeActivity extends BaseActivity {


    @BoundView(value = R.id.tv_ent)
    private TextView tv_ent;
    @BoundView(value = R.id.recycler_type)
    private RecyclerView recycler_type;
    private SelectCarTypeAdapter carTypeAdapter;
    /**
     * Starts empty and is reassigned to the server list on success; the confirm handler scans this
     * list, so selections count only if they are on these bean objects.
     */
    private List<CarTypeBean> carTypeBeans = new ArrayList<>();
    @BoundView(value = R.id.recycler_useCar)
    private RecyclerView recycler_useCar;
    @BoundView(value = R.id.recycler_long)
    private RecyclerView recycler_long;
    @BoundView(value = R.id.iv_return_title)
    private ImageView iv_return_title;
    private SelectCarAdapter carLongAdapter;
    private SelectUseCarAdapter carUseCarAdapter;
    private List<CarLongBean> carLongBeanList = new ArrayList<>();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_select_car_type);
    }

    @Override
    public void initData() {
        // The usage modes are fixed in code rather than loaded, and come in this order.
        List<String> list = new ArrayList<>();
        list.add("整车");
        list.add("零担");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        carUseCarAdapter = new SelectUseCarAdapter();
        carUseCarAdapter.setList(list);
        recycler_useCar.setLayoutManager(gridLayoutManager);
        recycler_useCar.setAdapter(carUseCarAdapter);

        GridLayoutManager grid = new GridLayoutManager(this, 4);
        carLongAdapter = new SelectCarAdapter();
        recycler_long.setLayoutManager(grid);
        recycler_long.setAdapter(carLongAdapter);

        carTypeAdapter = new SelectCarTypeAdapter();
        recycler_type.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_type.setAdapter(carTypeAdapter);

        // Both requests are in flight together; until the length reply arrives carLongBeanList is
        // empty, so confirm reports a missing length.
        posCarLong.execute();
        postCarType.execute();
    }

    @Override
    public void initEvent() {
        tv_ent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CarLongBean> isCarLong = getIsCarLong();
                List<CarTypeBean> isCarType = getIsCarType();
                // Lengths are checked before types, so with nothing selected the user sees the
                // length message first.
                if (isCarLong.size() == 0) {
                    UtilToast.show("请选择车长");
                } else if (isCarType.size() == 0) {
                    UtilToast.show("请选择车型");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("carTypeLs", getCarTypeString(isCarType));
                    intent.putExtra("carLongLs", getCarLongString(isCarLong));
                    // The usage-mode text is returned as the adapter reports it, with no check
                    // that one was chosen.
                    intent.putExtra("useCar", carUseCarAdapter.getSelectText());
                    // Callers must test for result code 1, not RESULT_OK, which is -1.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        iv_return_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public PosCarLong posCarLong = new PosCarLong(new AsyCallBack<PosCarLong.Info>() {
        @Override
        public void onSuccess(String toast, int type, PosCarLong.Info info) throws Exception {
            // The field and the adapter get the same list reference, so getIsCarLong reads the
            // flags on the objects the adapter was given.
            carLongBeanList = info.list;
            carLongAdapter.setList(info.list);
        }
    });
    public PostCarType postCarType = new PostCarType(new AsyCallBack<PostCarType.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostCarType.Info info) throws Exception {
            carTypeBeans = info.list;
            carTypeAdapter.setList(info.list);
        }
    });

    /**
     * Collects the beans whose isClick is set, keeping server order; an empty result means nothing
     * is selected.
     */
    private List<CarLongBean> getIsCarLong() {
        List<CarLongBean> list = new ArrayList<>();
        for (int i = 0; i < carLongBeanList.size(); i++) {
            if (carLongBeanList.get(i).isClick) {
                list.add(carLongBeanList.get(i));
            }
        }
        return list;

    }

    /**
     * Same scan as getIsCarLong, over the car-type list.
     */
    private List<CarTypeBean> getIsCarType() {
        List<CarTypeBean> list = new ArrayList<>();
        for (int i = 0; i < carTypeBeans.size(); i++) {
            if (carTypeBeans.get(i).isClick) {
                list.add(carTypeBeans.get(i));
            }
        }
        return list;

    }

    /**
     * Requires a non-empty list: on an empty builder, substring(0, -1) would throw. The confirm
     * handler returns earlier in that case. For types "A" and "B" the builder holds "A,B," and the
     * trailing comma is cut to give "A,B".
     */
    private String getCarTypeString(List<CarTypeBean> ls) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ls.size(); i++) {
            sb.append(ls.get(i).type).append(",");
        }
        String s = sb.toString().substring(0, sb.length() - 1);
        return s;
    }

    /**
     * Same join over car_long with the same non-empty precondition; values "4.2" and "6.8" become
     * "4.2,6.8,", then "4.2,6.8".
     */
    private String getCarLongString(List<CarLongBean> ls) {
        StringBuilder carLong = new StringBuilder();
        for (int i = 0; i < ls.size(); i++) {
            carLong.append(ls.get(i).car_long).append(",");
        }
        String carLongS = carLong.toString().substring(0, carLong.length() - 1);
        return carLongS;
    }
}
