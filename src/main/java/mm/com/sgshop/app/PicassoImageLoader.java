package mm.com.sgshop.app;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner pictures with Picasso: path is an image URL (String) or a drawable id (Integer).
 */
public class PicassoImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		if (path instanceof Integer) {
			Picasso.with(context).load((Integer) path).into(imageView);
		} else {
			Picasso.with(context).load(String.valueOf(path)).placeholder(R.mipmap.default_banner_pic).into(imageView);
		}
	}
}
