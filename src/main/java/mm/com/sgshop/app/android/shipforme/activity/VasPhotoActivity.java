/*
 * Shows a full-screen, swipeable slider of photos whose URLs arrive in the launching intent, with
 * a position label such as 2/5. A boolean extra chooses whether each URL is used as given or
 * prefixed with PIC_URL_HEADER. Tapping any photo closes the screen.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

public class VasPhotoActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener,ViewPagerEx.OnPageChangeListener{
    /**
     * The caller must put a string ArrayList under this key; initImageSlider iterates it, and
     * without the extra the list is null.
     */
    public static final String EXTRA_PIC_LIST = "pic_list";
    public static final String EXTRA_IS_RES = "is_res";

    /**
     * Prefix added to each photo path when the intent does not mark the photos as coming from BFM.
     */
    public static String PIC_URL_HEADER = "";

    private SliderLayout vasPhotoSlider;
    private TextView indexTv;

    /**
     * Replaced in onCreate by the intent's list; its size is the total in the position label.
     */
    private List<String> picUrlList = new ArrayList<String>();
    private int previousPosition = 0;

    //是否来自BFM
    public static final String EXTRA_IS_BFM = "is_bfm";
    private boolean isbfm=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vas_photo);
        picUrlList = getIntent().getStringArrayListExtra(EXTRA_PIC_LIST);
        // When true, the URLs are taken as complete links; otherwise they are joined to
        // PIC_URL_HEADER.
        isbfm =getIntent().getBooleanExtra(EXTRA_IS_BFM,false);

        initView();
    }

    @Override
    public void initView() {
        indexTv = (TextView) findViewById(R.id.pager_index_tv);
        vasPhotoSlider = (SliderLayout) findViewById(R.id.vas_photo_slider);

        initImageSlider();
    }

    @Override
    public void bindListener() {
    }

    /**
     * Builds one slide per URL in the order given; the slider settings sit inside the loop, so an
     * empty list adds no slides and no page listener.
     */
    private void initImageSlider() {
        /**
         * isbfm:true:URl合格都是链接没有处理
         * false：简单的URL拼接
         */
        for(String pic_url : picUrlList) {
            String image_url ="";
            if(isbfm){
                image_url=pic_url;
            }else {
                image_url = PIC_URL_HEADER + pic_url;
            }

            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .image(image_url)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            textSliderView.bundle(new Bundle());
            // Each slide's bundle keeps the raw path as passed in, not the prefixed URL.
            textSliderView.getBundle().putString("extra", pic_url);
            vasPhotoSlider.addSlider(textSliderView);

            // Auto cycling is stopped, so the photos change only when swiped; the 4000 duration
            // has no effect while cycling is off.
            vasPhotoSlider.stopAutoCycle();
            vasPhotoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            vasPhotoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            vasPhotoSlider.setCustomAnimation(new DescriptionAnimation());
            vasPhotoSlider.setDuration(4000);
            vasPhotoSlider.addOnPageChangeListener(this);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so the second of five photos (position 1) shows 2/5.
        indexTv.setText((position + 1) + "/" + picUrlList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // A tap on any photo leaves the viewer, the same as pressing Back.
        onBackPressed();
    }
}
