/*
 * Shows poster images in a RecyclerView, one for each PosterBean. onBindViewHolder loads each
 * image from BASE_IMG_URL_V2 plus the bean's image path, with a banner placeholder. A click on the
 * image opens PosterWebActivity with BASE_URL plus the bean's URL under the "Poster_Url" extra.
 * The list reference is kept as given.
 */
package mm.com.sgshop.app.adapter.home_shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.android.index.activity.PosterWebActivity;
import mm.com.sgshop.app.model.home_shop.PosterBean;
import mm.com.sgshop.app.widget.ResizableImageView;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
    private Context mContext;
    private List<PosterBean> mPosterBeanList;
    private static final int MAX_COUNT = 2;


    public PosterAdapter(Context mContext, List<PosterBean> mPosterBeanList) {
        this.mContext = mContext;
        this.mPosterBeanList = mPosterBeanList;
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, so the row takes the
        // theme of the RecyclerView it sits in.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_child, parent, false);
        return new PosterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        // Final so the click listener can read this poster's URL.
        final PosterBean mPosterBean = mPosterBeanList.get(position);

        // Uses the banner placeholder, unlike the goods adapters, while the download runs.
        Picasso.with(mContext)
                .load(SGConstants.BASE_IMG_URL_V2 + mPosterBean.getImg())
                .placeholder(R.mipmap.default_banner_pic)
                .into(holder.mPosterImgImageView);

        // The click goes on the image itself, since the holder keeps no other view; a new listener
        // on each bind keeps recycled rows pointing at their current poster.
        holder.mPosterImgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PosterWebActivity.class);
                // The page address is BASE_URL followed by the bean's relative URL; a null URL
                // gives a string ending in "null".
                intent.putExtra("Poster_Url", SGConstants.BASE_URL + mPosterBean.getUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero posters.
        return mPosterBeanList == null ? 0 : mPosterBeanList.size();
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        private ResizableImageView mPosterImgImageView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            mPosterImgImageView = itemView.findViewById(R.id.id_poster_child_iv);
        }
    }
}
