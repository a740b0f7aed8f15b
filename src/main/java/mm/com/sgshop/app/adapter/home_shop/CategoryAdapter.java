/*
 * Supplies category cells to an AdapterView through BaseAdapter. getView reuses convertView when
 * one is passed and otherwise inflates item_category_child. It loads the category image from
 * BASE_IMG_URL_V2 plus the bean's image path and picks the Chinese or English name from the app's
 * language flag. It then sets a click that opens CategoryGridActivity with the type id and the
 * English name as extras. The list reference is kept as given.
 */
package mm.com.sgshop.app.adapter.home_shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.Interface.SwitchFragmentListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.index.activity.CategoryGridActivity;
import mm.com.sgshop.app.model.home_shop.CategoryBean;

public class CategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<CategoryBean> mCategoryBeanList;
    private SwitchFragmentListener mSwitchFragmentListener;
    private static final int MAX_COUNT = 9;

    public CategoryAdapter(Context mContext, List<CategoryBean> mCategoryBeanList) {
        this.mContext = mContext;
        this.mCategoryBeanList = mCategoryBeanList;
    }

    public void setOnSwitchFragmentListener(SwitchFragmentListener mSwitchFragmentListener) {
        this.mSwitchFragmentListener = mSwitchFragmentListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return mCategoryBeanList == null ? 0 : mCategoryBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Inflated with a null root, so the parent supplies the layout params and those on the XML
        // root element are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_child, null);
        }
        final CategoryBean mCategoryBean = mCategoryBeanList.get(i);

        // There is no holder here, so the three lookups run again on every getView call, including
        // for a reused convertView.
        ImageView mCategoryIv = convertView.findViewById(R.id.id_category_child_iv);
        TextView mCategoryTv = convertView.findViewById(R.id.id_category_child_tv);
        LinearLayout mCategoryLayout = convertView.findViewById(R.id.id_category_child_layout);
        // Plain string concatenation: the bean's path is appended to the base, and a null path
        // becomes the text "null" at the end of the URL.
        String img = SGConstants.BASE_IMG_URL_V2 + mCategoryBean.getImageurl();
        Picasso.with(mContext)
                .load(img)
                .placeholder(R.mipmap.default_loading_pic)
                .into(mCategoryIv);
        // The language is checked on each bind, so a change of language shows the next time a cell
        // is drawn.
        if (SGshopApplication.getInstance().isZh()) {
            mCategoryTv.setText(mCategoryBean.getCn_tname());
        } else {
            mCategoryTv.setText(mCategoryBean.getEn_tname());
        }

        // The listener is replaced on every call, so a reused convertView opens the category at
        // its current position, not the one it held before.
        mCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CategoryGridActivity.class);
                intent.putExtra("extra_type_id", mCategoryBean.getTypeid());
                intent.putExtra("extra_title", mCategoryBean.getEn_tname());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

}
