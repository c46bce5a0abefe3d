/*
 * Steps through four fixed images with previous and next buttons and shows the current index as
 * text. The click handler moves a counter, and the counter modulo the array length picks the
 * image.
 */
package com.lc.huozhuhuoyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.bound.BoundView;

public class ImageActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.imageView)
    private ImageView imageView;
    @BoundView(isClick = true, value = R.id.last)
    private TextView tv_last;
    @BoundView(isClick = true, value = R.id.next)
    private TextView tv_next;
    @BoundView(R.id.position)
    private TextView tv_position;
    /**
     * Running click counter that is never reset; the shown position is the counter modulo 4.
     */
    int count = 0;
    int position = 0;
   int[] image ={R.mipmap.rz_mh,R.mipmap.rz_mj,R.mipmap.rz_qs,R.mipmap.rz_ys};
    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_image,"图片选择");
    }

    @Override
    public void initEvent() {
        imageView.setImageResource(image[0]);
        tv_position.setText(""+position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.last:

                // At zero the counter jumps to 4 before the decrement, so going back from the
                // start shows index 3; from a count of 5 it shows 4 % 4 = 0.
                if (count == 0){
                    count = 4;
                }
                position = --count % image.length;
                imageView.setImageResource(image[position]);
                tv_position.setText(""+position);

                break;
            case R.id.next:

                // Next from a count of 3 gives 4 % 4 = 0, which wraps to the first image.
                position = ++count % image.length;
                imageView.setImageResource(image[position]);
                tv_position.setText(""+position);

                break;
        }
    }
}
