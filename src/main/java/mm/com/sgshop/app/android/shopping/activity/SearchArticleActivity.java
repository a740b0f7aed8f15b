/*
 * Runs a product search screen: a text box with live keyword suggestions, a tag cloud of past
 * searches kept in shared preferences, and a camera or gallery entry that hands a picture to the
 * image-identify screen. Each text change sends a suggestion request, and the reply arrives in
 * onRequestConnSuccess under IDEN_GOODS_QUEWY and fills the list under the box. Submitting text
 * routes it by its content: a URL opens the goods detail screen, text that
 * StringUtils.isTaokouling accepts goes to a server lookup answered under REQUEST_SEARCH_KEY_WORD,
 * and anything else opens the catalogue search and is prepended to the history string. Pictures
 * come back in onActivityResult, are turned upright by the angle ImageFactory reports, are
 * recompressed into a new timestamped file and are passed on by path.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cocosw.bottomsheet.BottomSheet;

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
import mm.com.sgshop.app.adapter.SearchListAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.AC_IdentifyPic;
import mm.com.sgshop.app.data.parser.SearchCatalogueParser;
import mm.com.sgshop.app.data.request.SearchKeyWordRequest;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.ImageFactory;
import mm.com.sgshop.app.utils.KeyBoardUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

public class SearchArticleActivity extends BaseActivity {
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    /**
     * Tags shown in the history cloud. initFlowVp replaces this list only when stored history is
     * non-empty, and confirming deletion empties it in place.
     */
    private List<String> mHistorys;
    private SharedPreferences mShard;
    /**
     * Key under which history is stored in the "data" preferences as one comma-joined string, with
     * the newest entry first.
     */
    private static final String SEARCH_HISTORY = "search_history";
    private static final String PRE_SEARCH_HISTORY = "pre_search_history";
    private ImageView search_backiv, search_ivdelete, search_delete_histort;
    private TagFlowLayout search_gvword;
    private Button btn;
    private EditText search_etword;
    /**
     * Holds the span of text that the latest edit is about to replace, captured in
     * beforeTextChanged.
     */
    private String deleText;
    private String keyword;
    private LinearLayout search_linear;
    private ListView search_lv;
    /**
     * Suggestion strings from the latest IDEN_GOODS_QUEWY reply; the suggestion list's rows and
     * its item clicks both index into this list.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Request code that tags suggestion requests so their replies are routed in
     * onRequestConnSuccess.
     */
    private static final int IDEN_GOODS_QUEWY = 110;
    private ImageView iv_photo_search;

    //拍照的请求标识
    public static final int REQUEST_TAKE_PHOTO = 2301;
    public static final int REQUEST_ALBUM = 2302;
    /**
     * Path the camera is told to write to. It is set just before the capture intent starts and
     * read back when REQUEST_TAKE_PHOTO returns, so it must hold its value between the two.
     */
    private String fileName = "";
    /**
     * Tags the server lookup for text accepted by isTaokouling; its reply carries the URL to open.
     */
    public static final int REQUEST_SEARCH_KEY_WORD = 2303;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article1);
        initView();
        // Listeners are bound after initView because they attach to the views it looks up.
        bindListener();
    }

    @Override
    public void initView() {
        iv_photo_search = (ImageView) findViewById(R.id.iv_photo_search);
        search_ivdelete = (ImageView) findViewById(R.id.search_ivdelete);
        search_etword = (EditText) findViewById(R.id.search_etword);
        search_lv = (ListView) findViewById(R.id.search_lv);
        search_linear = (LinearLayout) findViewById(R.id.search_linear);
        search_gvword = (TagFlowLayout) findViewById(R.id.search_gvword);
        search_backiv = (ImageView) findViewById(R.id.search_backiv);
        search_linear = (LinearLayout) findViewById(R.id.search_linear);
        search_delete_histort = (ImageView) findViewById(R.id.search_delete_histort);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box fires the text watcher bound in onCreate, which hides the suggestion
        // list, sends an empty-keyword request and rebuilds the history; the initFlowVp call below
        // then rebuilds it again.
        search_etword.setText("");
        initFlowVp();
    }

    @Override
    public void bindListener() {
        //拍照或从相册选择图片进行识别
        iv_photo_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's items come from the member_bottom_sheet menu, and which holds the
                // chosen item id, so only the camera and album entries act.
                new BottomSheet.Builder(SearchArticleActivity.this).sheet(R.menu.member_bottom_sheet).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.camera:
                                // Both entries first ask for storage write permission; a refusal
                                // only shows a toast.
                                onPermissionRequests("android.permission.WRITE_EXTERNAL_STORAGE", new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean allow) {
                                        if(allow){
                                            //下面这句指定调用相机拍照后的照片存储的路径
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // A second-resolution timestamp names the file, giving
                                            // a name of 14 digits plus .jpg.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                            String date = dateFormat.format(new Date());
                                            fileName = Environment.getExternalStorageDirectory().toString() + File.separator
                                                    + "hkx/image/"
                                                    + date + ".jpg";
                                            // The folder is created first so that the camera app
                                            // has a place to write the picture.
                                            new File(fileName).getParentFile().mkdirs();
                                            // From API 24 a file URI handed to another app raises
                                            // an error, so a FileProvider content URI is used
                                            // there, and older versions get the plain file URI.
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getApplicationContext(), "mm.com.sgshop.app.installapk", new File(fileName)) : Uri.fromFile(new File(fileName)));
                                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                                        }else{
                                            Toast.makeText(SearchArticleActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                            case R.id.album:
                                onPermissionRequests("android.permission.WRITE_EXTERNAL_STORAGE", new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean allow) {
                                        if(allow){
                                            //激活系统图库，选择一张图片
                                            Intent intent = new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            // 开启一个带有返回值的Activity，请求码为REQUEST_ALBUM
                                            startActivityForResult(intent, REQUEST_ALBUM);
                                        }else{
                                            Toast.makeText(SearchArticleActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start and count mark the characters about to be replaced, e.g. deleting "ab"
                // from "xabc" gives start 1, count 2 and deleText "ab".
                deleText = s.toString().substring(start, start + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text drives both icon swaps: the camera icon shows only when the box
                // is empty, and the clear button shows only when it is not.
                keyword = search_etword.getText().toString().trim();
                if(TextUtils.isEmpty(keyword)){
                    iv_photo_search.setVisibility(View.VISIBLE);
                    search_ivdelete.setVisibility(View.GONE);
                }else{
                    iv_photo_search.setVisibility(View.GONE);
                    search_ivdelete.setVisibility(View.VISIBLE);
                }

                // A suggestion request goes out on every change, including an empty keyword; the
                // reply is handled in onRequestConnSuccess.
                SearchKeyWordRequest.requestSearchKeyWord(mContext, SearchArticleActivity.this, keyword, "utf-8", IDEN_GOODS_QUEWY);
                // Empty text brings back the history panel and reloads it from preferences, since
                // a search started from this screen may have added entries.
                if (keyword.isEmpty()) {
                    search_lv.setVisibility(View.GONE);
                    search_linear.setVisibility(View.VISIBLE);
                    initFlowVp();
                } else {
                    search_lv.setVisibility(View.VISIBLE);
                    search_linear.setVisibility(View.GONE);
                }

            }
        };
        search_etword.addTextChangedListener(textWatcher);
        search_etword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and send IME actions and any Enter key event all count as submitting.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    KeyBoardUtils.closeKeybord(v, mContext);
                    // Returning false for blank text leaves the event unconsumed, and no screen
                    // starts.
                    if (TextUtils.isEmpty(search_etword.getText().toString().trim())) {
                        return false;
                    }

                    // The checks run in order, so text that is a URL never reaches the
                    // isTaokouling check.
                    if (StringUtils.isUrl(search_etword.getText().toString().trim())) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("extra_url", search_etword.getText().toString().trim());
                        startActivity(intent);
                    } else if (StringUtils.isTaokouling(search_etword.getText().toString().trim())) {
                        String keyOrUrl = search_etword.getText().toString().trim();
                        // The reply arrives under REQUEST_SEARCH_KEY_WORD. Neither this path nor
                        // the URL path writes a history entry.
                        SearchKeyWordRequest.requestTaoKouLingKeyOrUrl(SearchArticleActivity.this, SearchArticleActivity.this, keyOrUrl, REQUEST_SEARCH_KEY_WORD);
                    } else {
                        Intent intent = new Intent(SearchArticleActivity.this, SearchCatalogueActivity.class);
                        intent.putExtra("data", search_etword.getText().toString().trim());
                        startActivity(intent);
                        String que = search_etword.getText().toString().trim();
                        mShard = getSharedPreferences("data", Context.MODE_APPEND);
                        String userNameValue = mShard.getString(SEARCH_HISTORY, "");
                        // The new query is put in front of the old string, e.g. stored "shoes,"
                        // plus the query "bag" builds "bag,shoes,", and with empty history "shoes"
                        // builds "shoes,".
                        StringBuilder builder = new StringBuilder(que).append("," + userNameValue);
                        // An entry is added only when it is not already a whole entry of the stored
                        // string, so a repeated query keeps its old position.
                        if (!TextUtils.isEmpty(que) && !("," + userNameValue).contains("," + que + ",")) {
                            SharedPreferences.Editor editor = mShard.edit();
                            editor.putString(SEARCH_HISTORY, builder.toString());
                            editor.commit();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        //顶部搜索删除按钮
        search_ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_etword.setText("");
            }
        });
        //历史记录删除按钮
        search_delete_histort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back through onDialogPositiveClick or onDiaLogNegativeClick.
                showDialog(getStringRes(R.string.tips_content), getStringRes(R.string.tip), getStringRes(R.string.dialog_OK), getStringRes(R.string.cancle), true);
            }
        });

        search_backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion searches with it and records history the same way a typed
                // query does. It then clears the box, and through the watcher that brings the
                // history panel back.
                Intent intent = new Intent(SearchArticleActivity.this, SearchCatalogueActivity.class);
                intent.putExtra("data", names.get(position).toString());
                startActivity(intent);
                String que = names.get(position).toString();
                mShard = getSharedPreferences("data", Context.MODE_APPEND);
                String userNameValue = mShard.getString(SEARCH_HISTORY, "");
                StringBuilder builder = new StringBuilder(que).append("," + userNameValue);
                if (!TextUtils.isEmpty(que) && !("," + userNameValue).contains("," + que + ",")) {
                    SharedPreferences.Editor editor = mShard.edit();
                    editor.putString(SEARCH_HISTORY, builder.toString());
                    editor.commit();
                }
                search_etword.setText("");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only RESULT_OK goes on.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_TAKE_PHOTO:
                    ImageFactory imgFactory = new ImageFactory();
                    // The angle from getBitmapDegree is applied through a rotation matrix so the
                    // bitmap is upright before it is recompressed; an angle of 0 leaves it
                    // unchanged.
                    int degree = ImageFactory.getBitmapDegree(fileName);
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    Bitmap returnBm = imgFactory.getBitmap(fileName);
                    returnBm = Bitmap.createBitmap(returnBm, 0, 0, returnBm.getWidth(),returnBm.getHeight(), m, true);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = dateFormat.format(new Date());
                    // The recompressed image goes to a new timestamped file in the same folder.
                    // The identify screen starts only if compressImage does not throw.
                    String outFileName = Environment.getExternalStorageDirectory().toString() + File.separator
                            + "hkx/image/"
                            + date + ".jpg";
                    try {
                        Log.i("jc","fileName:"+fileName+",\noutFileName:"+outFileName);
                        imgFactory.compressImage(returnBm, outFileName);
                        startActivity(AC_IdentifyPic.createIdentifyIntent(SearchArticleActivity.this, outFileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_ALBUM:
                    // The gallery returns a content URI. FileUtils.getUriPath turns it into a path
                    // because both ImageFactory calls take paths.
                    Uri uri = data.getData();
                    degree = ImageFactory.getBitmapDegree(FileUtils.getUriPath(this, uri));
                    m = new Matrix();
                    m.postRotate(degree);
                    returnBm = new ImageFactory().getBitmap(FileUtils.getUriPath(this, uri));
                    returnBm = Bitmap.createBitmap(returnBm, 0, 0, returnBm.getWidth(),returnBm.getHeight(), m, true);
                    final Bitmap returnBmAlbum = returnBm;
                    // Encoding and writing run on a separate thread, while the decode and rotation
                    // above stay on the calling thread. The final bitmap reaches the thread
                    // through the final local.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                String date = dateFormat.format(new Date());
                        String outFileName = Environment.getExternalStorageDirectory().toString() + File.separator
                                        + "hkx/image/"
                                        + date + ".jpg";
                    File file = new File(outFileName);
                    // The file is written only when external storage is mounted, but the identify
                    // screen is started with the path either way.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd是否可用
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG quality 30 on the 0 to 100 scale gives up detail for a smaller
                        // file.
                        returnBmAlbum.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                    }
                    startActivity(AC_IdentifyPic.createIdentifyIntent(SearchArticleActivity.this, outFileName));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                }
            }
        }).start();
                    break;
            }
        }
    }

    @Override
    public void onDialogPositiveClick() {
        super.onDialogPositiveClick();
        mShard = getSharedPreferences("data", Context.MODE_APPEND);
        SharedPreferences.Editor editor = mShard.edit();
        // clear() removes every key in the "data" preferences file, not only SEARCH_HISTORY. The
        // in-memory list is then emptied, the tag view is told to redraw and the panel is hidden.
        editor.clear();
        editor.commit();
        mHistorys.clear();
        search_gvword.getAdapter().notifyDataChanged();
        search_linear.setVisibility(View.GONE);
    }

    @Override
    public void onDiaLogNegativeClick() {
        super.onDiaLogNegativeClick();
    }

    /**
     * Splits the stored string, e.g. "bag,shoes," gives "bag" and "shoes" because String.split
     * drops trailing empty strings. When nothing is stored, mHistorys keeps its previous value and
     * the panel is hidden.
     */
    public void initFlowVp() {
        mShard = getSharedPreferences("data", Context.MODE_APPEND);
        String userNameValue = mShard.getString(SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(userNameValue)) {
            List<String> list = new ArrayList<String>();
            String[] split = userNameValue.split(",");
            for (String s : split) {
                list.add(s);
            }
            mHistorys = list;
        } else {
            search_linear.setVisibility(View.GONE);
        }
        // Each call sets a new adapter, which inflates one history_review_tv view for each entry.
        search_gvword.setAdapter(new TagAdapter(mHistorys) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.history_review_tv, search_gvword, false);
                tv.setText(o.toString());
                return tv;
            }
        });
        search_gvword.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a history tag searches with it again and leaves the stored order
                // unchanged.
                Intent intent = new Intent(SearchArticleActivity.this, SearchCatalogueActivity.class);
                intent.putExtra("data", mHistorys.get(position).toString());
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int requestCode) {
        super.onRequestConnSuccess(result, requestCode);
        switch (requestCode) {
            case IDEN_GOODS_QUEWY:
                List<String> data = null;
                // Each parsed entry is itself a JSON array string, and only its element 0 is kept
                // as the suggestion text.
                data = SearchCatalogueParser.parserSearchKeyWord(mContext, result);
                // names is cleared before it is refilled, so the list shows only the latest reply.
                names.clear();
                for (int i = 0; i < data.size(); i++) {
                    JSONArray js = JSONArray.parseArray(data.get(i).toString());
                    names.add(js.get(0).toString());
                }
                SearchListAdapter adapter = new SearchListAdapter(SearchArticleActivity.this, names);
                adapter.notifyDataSetChanged();
                // A fresh adapter is set for each reply, so the list shows the new names.
                search_lv.setAdapter(adapter);
                break;
            case REQUEST_SEARCH_KEY_WORD:
                try {
                    // The reply must hold data.url. Any exception while reading it is caught, and
                    // no screen opens.
                    JSONObject data0 = result.getJSONObject("data");
                    String url = data0.getString("url");

                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("extra_url", url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }

                break;
        }

    }

    @Override
    public void onRequestConnFail(int requestCode) {
        // A failure adds nothing to the base class handling; the two data-error callbacks below do
        // nothing.
        super.onRequestConnFail(requestCode);
    }

    @Override
    public void onRequestDataError(JSONObject data, int requestCode) {

    }

    @Override
    public void onRequestDataError(JSONObject data, int whichRequest, Object extra) {

    }

}
