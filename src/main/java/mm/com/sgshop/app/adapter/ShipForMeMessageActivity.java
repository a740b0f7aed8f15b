/*
 * Shows the message thread of one order and lets the user reply with text or a photo. onCreate
 * reads from the launching intent whether the order is buy-for-me, and then whether it is a
 * parcel, or ship-for-me; it builds the views and then asks for the message list. isBFM chooses
 * ShoppingRequest or ShipForMeRequest for every call that follows. Each chat row is a string map
 * kept in msgMapList and mirrored in the adapter. A reply row is added before its request goes
 * out, and the success callback gets that same map back so it can mark the row sent.
 */
package mm.com.sgshop.app.adapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cocosw.bottomsheet.BottomSheet;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.TicketParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.ticket.TicketMessageBean;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.widget.StatusBarCompat2;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShipForMeMessageActivity extends BaseActivity {

    private EasyRecyclerView ticketRv;
    private EditText sendTextEt;
    private Button sendTextBtn;
    private ImageView imgIv;
    private RelativeLayout ticket_message_Rv;

    /**
     * Server messages from the latest list response, which getMapList expands into rows.
     */
    private List<TicketMessageBean> msgList;

    /**
     * Rows in display order, kept in step with the adapter. "type" is text_left, text_right,
     * pic_left or pic_right, and "issend" is "0" while a local reply waits for the server and "1"
     * once it is confirmed or came from the server.
     */
    private List<Map<String, String>> msgMapList = new ArrayList<>();
    /**
     * Passed as the attachment list of text replies; photo replies build their own list holding
     * one path.
     */
    private List<String> fileList = new ArrayList<>();

    private TicketMessageAdapter adapter;

    /**
     * Intent extra keys for launching this screen: EXTRA_IS_BFM selects the buy-for-me flow,
     * EXTRA_IS_PARCEL the parcel case within it, and the bean and type keys carry the data for the
     * chosen case.
     */
    public final static String EXTRA_IS_BFM = "is_bfm";
    public final static String EXTRA_IS_PARCEL = "is_parcel";
    public final static String EXTRA_ORDER_BEAN = "order_bean";
    public final static String EXTRA_BFM_BEAN = "bfm_bean";
    public final static String EXTRA_PARCEL_BEAN = "parcel_bean";
    public final static String EXTRA_TICKET_BEAN = "ticket_bean";
    public final static String BFM_TYPE = "bfmType";
    public final static String SFM_TYPE = "sfmType";

    private boolean isBFM = false;
    private boolean isParcel = false;

    /**
     * Request ids given to the request helpers and passed back to onRequestConnSuccess, which uses
     * them to tell the responses apart.
     */
    private static final int IDEN_MESSAGE_LIST = 100;
    private static final int IDEN_REPLY_text = 101;
    private static final int IDEN_REPLY_file = 102;

    private ShipForMeOrderBean bean;
    private BFMOrderOrderBean bfmBean;
    private BuyForMeParcelBean parcelBean;

    /**
     * Each is read from the intent only in its own flow, so the other one keeps the empty default.
     */
    private String bfmType = "";
    private String sfmType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);

        // The flags decide which bean is read: a buy-for-me parcel brings only parcelBean, a
        // buy-for-me order brings bfmBean and bfmType, and a ship-for-me order brings bean and
        // sfmType.
        isBFM = getIntent().getBooleanExtra(EXTRA_IS_BFM, false);
        if (isBFM) {
            isParcel = getIntent().getBooleanExtra(EXTRA_IS_PARCEL, false);
            if(isParcel){
                parcelBean = (BuyForMeParcelBean) getIntent().getSerializableExtra(EXTRA_PARCEL_BEAN);
            } else {
                bfmBean = (BFMOrderOrderBean) getIntent().getSerializableExtra(EXTRA_BFM_BEAN);
                bfmType = getIntent().getStringExtra(BFM_TYPE);
            }
        } else {
            bean = (ShipForMeOrderBean) getIntent().getSerializableExtra(EXTRA_ORDER_BEAN);
            sfmType = getIntent().getStringExtra(SFM_TYPE);
        }
        // initView has to run before bindListener and before the button styling below, because it
        // assigns the views they use.
        initView();
        bindListener();

        if (isBFM) {
            // Buy-for-me screens replace the plain background set in initView with their own
            // selector.
            sendTextBtn.setBackgroundResource(R.drawable.selector_add_to_cast_btn);
            ShoppingRequest.requestBuyForMeMessageList(mContext, this, bfmBean.getOrderid(), IDEN_MESSAGE_LIST);
        } else {
            ShipForMeRequest.requestShipForMessageList(mContext, this, bean.getOrderid(), IDEN_MESSAGE_LIST);
        }
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        // The title shows the parcel id for a parcel and the order id in every other case.
        if (isBFM) {
            if(isParcel){
                setTitle(true, false, parcelBean.getParcelid());
            } else{
                setTitle(true, false, bfmBean.getOrderid());
            }
        } else {
            setTitle(true, false, bean.getOrderid());
        }
        ticketRv = (EasyRecyclerView) findViewById(R.id.ticket_message_list_rv);
        ticketRv.setRefreshingColorResources(R.color.color_login_btn);
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        ticketRv.setItemAnimator(new DefaultItemAnimator());

        // The adapter renders the row maps; it is filled with addAll when the list arrives and
        // with add for each local reply.
        adapter = new TicketMessageAdapter(mContext);
        ticketRv.setAdapter(adapter);

        sendTextEt = (EditText) findViewById(R.id.ticket_send_text_et);
        sendTextBtn = (Button) findViewById(R.id.ticket_send_text_btn);
        sendTextBtn.setBackgroundResource(R.color.color_submit_order_tab_baseline);
        imgIv = (ImageView) findViewById(R.id.ticket_send_img_ib);
        ticket_message_Rv = (RelativeLayout) findViewById(R.id.ticket_message_Rv);

        // Parcels get no photo button, so only text can be sent in that thread.
        if(isParcel){
            imgIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListener() {
        imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(ShipForMeMessageActivity.this).sheet(R.menu.member_bottom_sheet).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both choices ask for external storage permission first. The picker opens
                        // only when permission is granted; otherwise a toast is shown. The request
                        // codes 01 and 02 are octal literals for 1 and 2, and the same cases in
                        // onActivityResult match them.
                        switch (which) {
                            case R.id.camera:
                                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            startActivityForResult(intent, 01);
                                        } else {
                                            Toast.makeText(ShipForMeMessageActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                            case R.id.album:
                                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(intent, 02);
                                        } else {
                                            Toast.makeText(ShipForMeMessageActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }).show();
            }
        });

        sendTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = sendTextEt.getText().toString();
                // Empty text is ignored. The row is added as pending (issend "0") and scrolled
                // into view before the request is sent, so it shows at once. The same map object
                // goes with the request so the success callback can find this row.
                if (!text.isEmpty()) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("content", text);
                    map.put("type", "text_right");
                    map.put("issend", "0");
                    msgMapList.add(map);
                    adapter.add(map);
                    ticketRv.scrollToPosition(msgMapList.size() - 1);

                    if (isBFM) {
                        ShoppingRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bfmBean.getOrderid(), text, fileList, map, IDEN_REPLY_text);
                    } else {
                        ShipForMeRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bean.getOrderid(), text, fileList, map, IDEN_REPLY_text);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int id, Object other) {
        super.onRequestConnSuccess(json, id, other);
        switch (id) {
            // The map returned as other is the row made when sending. Its adapter position is
            // looked up, its flag is set to "1", and only that row is redrawn. The input box is
            // cleared on this success path.
            case IDEN_REPLY_text:
                Map<String, String> map1 = ((Map<String, String>) other);
                int posi1 = adapter.getPosition(map1);
                map1.remove("issend");
                map1.put("issend","1");
                adapter.notifyItemChanged(posi1);
                sendTextEt.setText("");
                break;
            // Photo replies are confirmed the same way. Clearing the input here also removes any
            // text typed while the upload was in progress.
            case IDEN_REPLY_file:
                Map<String, String> map2 = ((Map<String, String>) other);
                int posi2 = adapter.getPosition(map2);
                map2.remove("issend");
                map2.put("issend","1");
                adapter.notifyItemChanged(posi2);
                sendTextEt.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int id) {
        super.onRequestConnSuccess(json, id);
        switch (id) {
            // A non-empty list rebuilds the rows. The rows already in msgMapList are the local
            // replies added before this response; they are saved, the list is rebuilt from the
            // server messages, and the saved rows are appended after them. The adapter is then
            // refilled. For example, 2 server messages that yield 3 rows plus 1 earlier reply give
            // 4 rows, with the reply last. A null or empty list leaves the screen as it is.
            case IDEN_MESSAGE_LIST:
                msgList = TicketParser.parseTicketMessageList(mContext, json);
                if (msgList != null && msgList.size() > 0) {
                    List<Map<String, String>> pending = new ArrayList<>(msgMapList);
                    msgMapList.clear();
                    getMapList();
                    msgMapList.addAll(pending);
                    adapter.clear();

                    adapter.addAll(msgMapList);
                }
                break;
            case IDEN_REPLY_text:
                // The two-argument callback also clears the input when a text reply succeeds.
                sendTextEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Adds up to four rows per message to msgMapList, in the order text, photo1, photo2, photo3,
     * and skips any empty field. issg "1" places a row on the left; any other value places it on
     * the right, already marked sent. Photo values get ParserParams.IMG_URL in front, and only the
     * text row and the photo1 row carry addtime. For example, content "hi", photo1 "a.jpg", empty
     * photo2 and photo3 and issg "0" give a text_right row and a pic_right row. The getters are
     * used without null checks, so each one must return a string.
     */
    private void getMapList() {
        for (TicketMessageBean bean : msgList) {
            if (!bean.getContent().isEmpty()) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("content", bean.getContent());
                map1.put("addtime", bean.getAddtime());
                if (bean.getIssg().equals("1")) {
                    map1.put("type", "text_left");
                } else {
                    map1.put("type", "text_right");
                    map1.put("issend","1");
                }
                msgMapList.add(map1);
            }

            if (!bean.getPhoto1().isEmpty()) {
                Map<String, String> map2 = new HashMap<>();
                map2.put("photo", ParserParams.IMG_URL + bean.getPhoto1());
                map2.put("addtime", bean.getAddtime());
                if (bean.getIssg().equals("1")) {
                    map2.put("type", "pic_left");
                } else {
                    map2.put("type", "pic_right");
                    map2.put("issend","1");
                }
                msgMapList.add(map2);
            }

            if (!bean.getPhoto2().isEmpty()) {
                Map<String, String> map3 = new HashMap<>();
                map3.put("photo", ParserParams.IMG_URL + bean.getPhoto2());
                if (bean.getIssg().equals("1")) {
                    map3.put("type", "pic_left");
                } else {
                    map3.put("type", "pic_right");
                    map3.put("issend","1");
                }
                msgMapList.add(map3);
            }

            if (!bean.getPhoto3().isEmpty()) {
                Map<String, String> map4 = new HashMap<>();
                map4.put("photo", ParserParams.IMG_URL + bean.getPhoto3());
                if (bean.getIssg().equals("1")) {
                    map4.put("type", "pic_left");
                } else {
                    map4.put("type", "pic_right");
                    map4.put("issend","1");
                }
                msgMapList.add(map4);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The timestamp, down to the second, becomes the file name of the saved camera image.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String now = sdf.format(new Date());

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 01:
                    // With no output URI given, the camera returns only a small bitmap in the
                    // "data" extra. It is written out here as a JPEG at quality 80 under hkx/image
                    // on external storage.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    String path = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/" + now + ".jpg";
                    File file = new File(path);

                    try {
                        // If external storage is not mounted or the write fails, the method
                        // returns, and no row is added and no request is sent.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();   //若不存在，创建目录，可以在应用启动的时候创建
                            }
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                        } else {
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // A new list holding only this path is sent. The row is marked pending and
                    // flagged isfile "1"; unlike server rows, its photo value is a local path
                    // without the IMG_URL prefix.
                    List<String> fileList = new ArrayList<>();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("photo", path);
                    map.put("type", "pic_right");
                    map.put("issend", "0");
                    map.put("isfile", "1");
                    msgMapList.add(map);
                    adapter.add(map);
                    fileList.add(path);

                    ticketRv.scrollToPosition(msgMapList.size() - 1);

                    if (isBFM) {
                        // The reply has empty text and only the file. The map goes along so the
                        // IDEN_REPLY_file success case can mark this row sent.
                        ShoppingRequest.replyMessage(mContext, this, bfmBean.getOrderid(), "", fileList, map, IDEN_REPLY_file);
                    } else {
                        ShipForMeRequest.replyMessage(mContext, this, bean.getOrderid(), "", fileList, map, IDEN_REPLY_file);
                    }
                    break;
                case 02:
                    // The picked content URI is resolved to a file path and compressed by Luban;
                    // ignoreBy(100) sets the size threshold, in KB, below which a file is not
                    // compressed.
                    Uri uri = data.getData();
                    String filePath = FileUtils.getUriPath(mContext, uri);
                    File filePic = new File(filePath);
                    Luban.with(mContext)
                            .ignoreBy(100)
                            .load(filePic).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // This runs with the compressed file and follows the camera path: a
                            // pending row, a scroll to it, then a reply carrying only the file.
                            List<String> fileList = new ArrayList<>();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("photo", file.getAbsolutePath());
                            map.put("type", "pic_right");
                            map.put("issend", "0");
                            map.put("isfile", "1");
                            msgMapList.add(map);
                            adapter.add(map);
                            fileList.add(file.getAbsolutePath());

                            ticketRv.scrollToPosition(msgMapList.size() - 1);

                            if (isBFM) {
                                ShoppingRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bfmBean.getOrderid(), "", fileList, map, IDEN_REPLY_file);
                            } else {
                                ShipForMeRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bean.getOrderid(), "", fileList, map, IDEN_REPLY_file);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, only a toast is shown; no row is added and
                            // nothing is sent.
                            Toast.makeText(mContext, "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
                    break;
            }
        }
    }
}
