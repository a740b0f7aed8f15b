/*
 * Shows a two-pane category browser: a left list of top-level categories and a right list of the
 * selected category's children, with a header offering text search, photo search and messages. On
 * creation it first fills both lists from JSON cached in preferences under "category_data". It
 * then requests fresh data, sending the cached cachetime; a non-empty reply overwrites the cache
 * and the lists and reselects the first category. Photo search opens a bottom popup for the camera
 * or the gallery, each gated by a storage permission. onActivityResult rotates the image by its
 * stored orientation, writes a recompressed JPEG and opens AC_IdentifyPic with that path. Between
 * launching the camera and receiving the result, the photo path is kept in imgName.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.adapter.category.CategoryGrandListener;
import mm.com.sgshop.app.adapter.category.CategoryNewAdapter;
import mm.com.sgshop.app.adapter.category.CategorySubNewAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.baiduyun_message.activity.PushMessageListActivity;
import mm.com.sgshop.app.android.index.activity.AC_IdentifyPic;
import mm.com.sgshop.app.android.index.activity.CategoryGridActivity;
import mm.com.sgshop.app.android.shopping.activity.SearchArticleActivity;
import mm.com.sgshop.app.data.request.CategoryRequest;
import mm.com.sgshop.app.model.category.CategoryNewBean;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.ImageFactory;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * Passes itself as the listener to both adapters, so clicks in either list come back to
 * categoryItemClick or grandCategory.
 */
public class CategoryNewFragment extends BaseFragment implements CategoryNewAdapter.OnCategoryClickListener, CategoryGrandListener {

    /**
     * Request id handed to CategoryRequest and compared in onRequestConnSuccess to recognise the
     * category reply.
     */
    private final static int REQESUT_CATEGORY = 3001;

    /**
     * Request codes for startActivityForResult, told apart in the switch in onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 2201;
    public static final int REQUEST_ALBUM = 2202;

    private RecyclerView rvCategory, rvSubCategory;
    private CategoryNewAdapter categoryNewAdapter;
    private Gson gson;
    /**
     * Top-level categories for the left list. Both getDataFromLocal and onRequestConnSuccess
     * replace this field with a new list and pass it to the adapter through setData, because the
     * adapter was built on the earlier list.
     */
    private List<CategoryNewBean.ListBean> data = new ArrayList<>();
    private CategorySubNewAdapter categorySubNewAdapter;
    /**
     * Children of the selected category; updateSubCategory swaps it for the selected bean's own
     * child list.
     */
    private List<CategoryNewBean.ListBean.ChildBeanX> childData = new ArrayList<>();
    /**
     * Stays "0" until the cache is read; it is sent with the category request.
     */
    private String cacheTime = "0";
    private ImageView ivSubIcon, headerSearchMessage;
    private TextView tvSubTitle;
    private TextView header_tvword;// 顶部搜索
    private ImageView iv_photo_search;// 拍照搜索
    /**
     * Path the camera is told to write to. It is set just before the camera starts and read back
     * in onActivityResult, so it must stay untouched in between.
     */
    private String imgName="";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_category_new, container, false);
        // initView must run first, because getDataFromLocal uses the gson instance and the adapter
        // it creates.
        initView(inflate);
        bindListener();

        // The cache is loaded before the request, so the cached cachetime is sent and the lists
        // have content while the network call runs.
        getDataFromLocal();
        reqeustData();

        return inflate;
    }

    @Override
    public void initView(View view) {

        rvCategory = view.findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));

        ivSubIcon = view.findViewById(R.id.iv_sub_icon);
        tvSubTitle = view.findViewById(R.id.tv_sub_title);
        rvSubCategory = view.findViewById(R.id.rv_sub_category);
        rvSubCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        header_tvword = view.findViewById(R.id.header_tvword);
        iv_photo_search = view.findViewById(R.id.iv_photo_search);
        headerSearchMessage = view.findViewById(R.id.header_search_message);

        gson = new GsonBuilder().create();

        categoryNewAdapter = new CategoryNewAdapter(getActivity(), data, this);
        rvCategory.setAdapter(categoryNewAdapter);

        categorySubNewAdapter = new CategorySubNewAdapter(getActivity(), childData, this);
        rvSubCategory.setAdapter(categorySubNewAdapter);
        // data only holds items here if an earlier load on this same fragment instance filled it;
        // on a first creation it is still the empty initial list.
        if (data != null && data.size() > 0) {
            updateSubCategory(data.get(0));
        }

    }

    @Override
    public void bindListener() {
        // Tapping the search text opens SearchArticleActivity without passing any extras.
        header_tvword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchArticleActivity.class);
                startActivity(intent);
            }
        });
        // 拍照搜索
        iv_photo_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchPicture(v);
            }
        });
        headerSearchMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SGshopApplication.getInstance().getUserInfo() != null) {
                    Intent intent = new Intent(getActivity(), PushMessageListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PushMessageListActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    // 搜索拍照、图片 并弹出窗口
    private void getSearchPicture(View v) {
        // Builds a bottom popup with camera and album choices. Each choice asks for storage
        // permission, acts in the OnBooleanListener callback, and dismisses the popup right after
        // asking, without waiting for the answer.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_pic_get, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView camera = view.findViewById(R.id.camera);
        TextView album = view.findViewById(R.id.album);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                    @Override
                    public void onClick(boolean isAllow) {
                        if (isAllow) {
                            //跳转到调用系统相机
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file name is a timestamp to the second, e.g. 20240101120000.jpg,
                            // so two captures within the same second share one path.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String format = simpleDateFormat.format(new Date());
                            imgName = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/" + format+".jpg";
                            // The parent folders are created before the camera runs, so the camera
                            // app has somewhere to write the file.
                            new File(imgName).getParentFile().mkdirs();
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24){
                                uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "mm.com.sgshop.app.installapk", new File(imgName));
                            }else{
                                uri = Uri.fromFile(new File(imgName));
                            }

                            // With EXTRA_OUTPUT the camera writes the full image to that file
                            // instead of returning a thumbnail, which is why the result handler
                            // reads imgName and not the returned intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else {
                            Toast.makeText(getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                window.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                    @Override
                    public void onClick(boolean isAllow) {
                        if (isAllow) {
                            // ACTION_PICK on the external images collection lets the user choose
                            // an existing picture; its Uri comes back in the result intent.
                            Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(albumIntent, REQUEST_ALBUM);
                        } else {
                            Toast.makeText(getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                window.dismiss();
            }
        });

        // Dims the host window to half opacity while the popup shows. The dismiss listener
        // restores full opacity, so every way of closing the popup undims the screen.
        setBackgroundAlpha(0.5f);

        window.setAnimationStyle(R.style.BottomDialogAnimation);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        window.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        // Focusable plus outside-touchable lets back presses and outside taps close the popup. The
        // background is colour 0x000000, which has zero alpha and is fully transparent. On older
        // Android versions a non-null background is what lets outside touches dismiss a
        // PopupWindow.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the host activity's whole window opacity, from 0.0 for invisible to 1.0 for opaque.
     * It needs the fragment to be attached, since getActivity() is dereferenced directly.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored, so nothing happens and no file is
        // processed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    //拍照获取
                    ImageFactory imageFactory = new ImageFactory();
                    // Reads the rotation recorded in the saved photo and rotates the decoded
                    // bitmap by it with a Matrix, so the image passed on is upright.
                    int degree = ImageFactory.getBitmapDegree(imgName);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    Bitmap bitmapPhoto = imageFactory.getBitmap(imgName);
                    Bitmap bitmap = Bitmap.createBitmap(bitmapPhoto, 0, 0, bitmapPhoto.getWidth(), bitmapPhoto.getHeight(), matrix, true);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = simpleDateFormat.format(new Date());
                    // The compressed copy goes to a new timestamped path built at result time; it
                    // is separate from imgName, which holds the raw camera file.
                    String fileName = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/" + format+".jpg";
                    try {
                        Log.i("jc", "fileName:"+imgName+",\noutFileName:"+fileName);
                        // If compressImage throws IOException, the toast is shown and the identify
                        // screen is not opened.
                        imageFactory.compressImage(bitmap, fileName);
                        AC_IdentifyPic.createIdentifyIntent(getActivity(), fileName);
                        startActivity(AC_IdentifyPic.createIdentifyIntent(getActivity(), fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Failed to save picture", Toast.LENGTH_SHORT).show();
                    }
                    break;

               //相册获取
                case REQUEST_ALBUM:
                    // FileUtils.getUriPath turns the picked Uri into a file path, because both the
                    // orientation read and the decoding work on paths.
                    Uri albumUri = data.getData();

                    //旋转一定角度
                    int albumDegree = ImageFactory.getBitmapDegree(FileUtils.getUriPath(getActivity(), albumUri));
                    Matrix albumMatrix = new Matrix();
                    albumMatrix.postRotate(albumDegree);
                    Bitmap albumBitmap = new ImageFactory().getBitmap(FileUtils.getUriPath(getActivity(), albumUri));
                    final Bitmap returnBmAlbum = Bitmap.createBitmap(albumBitmap, 0, 0, albumBitmap.getWidth(), albumBitmap.getHeight(), albumMatrix, true);

                    // JPEG encoding and the file write run off the main thread. The failure toast
                    // is posted back through runOnUiThread, and it is skipped if the fragment has
                    // meanwhile been detached and getActivity() returns null.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                String format = simpleDateFormat.format(new Date());
                                String outputPath = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/" + format+".jpg";
                                File file = new File(outputPath);
                                //判断文件夹是否存在，不存在则创建
                                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    if (!file.getParentFile().exists())
                                        file.getParentFile().mkdirs();
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    // Quality 30 is applied to an in-memory buffer, which is then
                                    // written in one call. The finally block closes the stream
                                    // even when the write throws.
                                    returnBmAlbum.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                                    FileOutputStream fos = new FileOutputStream(file);
                                    try {
                                        fos.write(bos.toByteArray());
                                        fos.flush();
                                    } finally {
                                        fos.close();
                                    }
                                }

                                startActivity(AC_IdentifyPic.createIdentifyIntent(getActivity(), outputPath));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "Failed to save picture", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                    break;
                default: break;
            }
        }
    }

    private void reqeustData() {
        // The progress dialog is shown only when nothing is cached, so users with cached data see
        // content at once instead of a spinner.
        if (TextUtils.isEmpty(PreferencesUtils.getString(getActivity(), "category_data"))) {
            showProgressDialog();
        }
        // The reply arrives asynchronously in onRequestConnSuccess under the id REQESUT_CATEGORY.
        CategoryRequest.requestCategory(getActivity(), this, cacheTime, REQESUT_CATEGORY);
    }

    private void getDataFromLocal() {
        String localData = PreferencesUtils.getString(getActivity(), "category_data");
        // A missing or empty cache returns early, leaving data empty and cacheTime at "0".
        if (TextUtils.isEmpty(localData)) return;

        CategoryNewBean categoryNewBean = gson.fromJson(localData, new TypeToken<CategoryNewBean>() {
        }.getType());
        // The cachetime saved with the last response is sent on the next request.
        cacheTime = categoryNewBean.getCachetime();
        data = categoryNewBean.getList();
        categoryNewAdapter.setData(data);
        if (data != null && data.size() > 0) {
            updateSubCategory(data.get(0));
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject obj, int requestId) {
        super.onRequestConnSuccess(obj, requestId);
        if (requestId == REQESUT_CATEGORY) {
            // This assumes the reply has a "data" object. A missing or empty list returns early,
            // so both the cache and the screen keep their previous contents.
            JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("list");
            if (jsonArray == null || jsonArray.size() < 1) {
                return;
            }
            // Only the "data" object is cached, which is the same shape getDataFromLocal later
            // parses into CategoryNewBean.
            PreferencesUtils.putString(getActivity(), "category_data", obj.getString("data"));
            // The fastjson object is turned back into a JSON string so Gson can map it onto
            // CategoryNewBean.
            CategoryNewBean categoryNewBean = gson.fromJson(obj.getJSONObject("data").toString(), new TypeToken<CategoryNewBean>() {
            }.getType());
            data = categoryNewBean.getList();
            categoryNewAdapter.setData(data);
            // After every refresh the right pane shows the first category, even if the user had
            // picked another one before the reply arrived.
            if (data != null && data.size() > 0) {
                updateSubCategory(data.get(0));
            }

        }
    }

    @Override
    public void categoryItemClick(CategoryNewBean.ListBean bean) {
        // Tapping the already-selected category does nothing, which avoids reloading its icon and
        // scrolling its list back to the top.
        if (bean.getTypeid().equals(categoryNewAdapter.getSelectedTypeId())) {
            return;
        }
        categoryNewAdapter.setSelectedPosition(bean.getTypeid());
        updateSubCategory(bean);
    }

    /**
     * Resets the icon to the placeholder and clears the title first, so the previous category's
     * image is not shown while Picasso loads the new one. An empty icon URL keeps the placeholder.
     */
    private void updateSubCategory(CategoryNewBean.ListBean bean) {
        ivSubIcon.setImageResource(R.mipmap.default_loading_pic);
        tvSubTitle.setText("");
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Picasso.with(getActivity()).load(bean.getIcon())
                    .error(R.mipmap.default_loading_pic)
                    .placeholder(R.mipmap.default_loading_pic)
                    .into(ivSubIcon);
        }
        tvSubTitle.setText(bean.getTname());

        // The adapter receives the bean's own child list, so the field and the adapter share that
        // same list.
        childData = bean.getChild();
        categorySubNewAdapter.setData(childData);
        // Scrolls the right list back to the top so a newly chosen category starts at its first
        // child.
        rvSubCategory.smoothScrollToPosition(0);
    }

    @Override
    public void grandCategory(String name, String typeId) {
        Intent intent = new Intent(getActivity(), CategoryGridActivity.class);
        intent.putExtra("extra_type_id", typeId);
        intent.putExtra("extra_title", name);
        startActivity(intent);
    }

}
