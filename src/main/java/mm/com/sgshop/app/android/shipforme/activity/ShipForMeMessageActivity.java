/*
 * Shows the message thread for one order, either buy-for-me or ship-for-me, and lets the user
 * reply with text or a photo. Each message becomes a string map with keys such as content, photo,
 * type, issend and addtime, and the shared msgMapList and the adapter hold the same rows in the
 * same order. Outgoing rows are added at once with issend "0", and the same map object is passed
 * to the request. It returns as obj in onRequestConnSuccess, where issend is set to "1". onCreate
 * must read the extras before initView, since initView branches on isBFM, isParcel and canReply,
 * and bindListener runs after initView because it needs the views.
 */
package mm.com.sgshop.app.android.shipforme.activity;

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
import mm.com.sgshop.app.adapter.TicketMessageAdapter;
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

    /**
     * Request identifiers passed to the request helpers and switched on in both
     * onRequestConnSuccess overloads to tell the list load, text replies and photo replies apart.
     */
    private static final int IDEN_MESSAGE_LIST = 100;
    private static final int IDEN_REPLY_text = 101;
    private static final int IDEN_REPLY_file = 102;


    private EasyRecyclerView ticketRv;
    private TicketMessageAdapter adapter;
    private EditText sendTextEt;
    private Button sendTextBtn;

    /**
     * The most recent parsed server list, read by getMapList.
     */
    private List<TicketMessageBean> msgList;
    /**
     * Rows in display order, kept alongside the adapter so the last index can be scrolled to and
     * so rows added locally survive the list reload.
     */
    private List<Map<String, String>> msgMapList = new ArrayList<>();
    /**
     * Handed to replyMessage as the file list for text replies; photo replies build their own
     * one-element list instead.
     */
    private List<String> fileList = new ArrayList<>();

    public static final String EXTRA_IS_BFM = "is_bfm";
    private boolean isBFM = false;
    private boolean isParcel = false;
    private ShipForMeOrderBean bean;
    private BFMOrderOrderBean bfmBean;
    private BuyForMeParcelBean parcelBean;
    private ImageView imgIv;

    public static final String EXTRA_CAN_REPLY = "can_reply";
    private boolean canReply = false;

    public static final String EXTRA_ORDER_BEAN = "order_bean";
    public static final String EXTRA_PARCEL_BEAN = "parcel_bean";
    public static final String EXTRA_BFM_BEAN = "bfm_bean";
    public static final String BFM_TYPE = "bfmType";
    public static final String SFM_TYPE = "sfmType";
    public static final String EXTRA_TICKET_BEAN = "ticket_bean";
    public static final String EXTRA_IS_PARCEL = "is_parcel";
    private String bfmType = "";
    private String sfmType = "";
    private RelativeLayout ticket_message_Rv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        // A buy-for-me thread shows its reply bar only when can_reply is passed; a ship-for-me
        // thread always takes replies. In the buy-for-me branch, a parcel reads only parcelBean;
        // otherwise bfmBean and bfmType are read.
        isBFM = getIntent().getBooleanExtra(EXTRA_IS_BFM, false);
        if (isBFM) {
            isParcel = getIntent().getBooleanExtra(EXTRA_IS_PARCEL, false);
            canReply = getIntent().getBooleanExtra(EXTRA_CAN_REPLY, false);
            if (isParcel) {
                parcelBean = (BuyForMeParcelBean) getIntent().getSerializableExtra(EXTRA_PARCEL_BEAN);
            } else {
                bfmBean = (BFMOrderOrderBean) getIntent().getSerializableExtra(EXTRA_BFM_BEAN);
                bfmType = getIntent().getStringExtra(BFM_TYPE);
            }
        } else {
            bean = (ShipForMeOrderBean) getIntent().getSerializableExtra(EXTRA_ORDER_BEAN);
            sfmType = getIntent().getStringExtra(SFM_TYPE);
            canReply = true;
        }
        initView();
        bindListener();
        // This runs after initView, so the buy-for-me background replaces the one initView set on
        // the send button. The list request then goes to the helper that matches the order type,
        // keyed by order id.
        if (isBFM) {
            sendTextBtn.setBackgroundResource(R.drawable.selector_add_to_cast_btn);
            ShoppingRequest.requestBuyForMeMessageList(mContext, this, bfmBean.getOrderid(), IDEN_MESSAGE_LIST);
        } else {
            ShipForMeRequest.requestShipForMessageList(mContext, this, bean.getOrderid(), IDEN_MESSAGE_LIST);
        }

    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(ShipForMeMessageActivity.this, StatusBarCompat2.COLOR_HEADER);

        // The title shows the parcel id for a parcel and the order id otherwise.
        if (isBFM) {
            if (isParcel) {
                setTitle(true, false, parcelBean.getParcelid());
            } else {
                setTitle(true, false, bfmBean.getOrderid());
            }
        } else {
            setTitle(true, false, bean.getOrderid());
        }

        ticketRv = (EasyRecyclerView) findViewById(R.id.ticket_message_list_rv);
        ticketRv.setRefreshingColorResources(R.color.color_login_btn);
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        ticketRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new TicketMessageAdapter(mContext);
        ticketRv.setAdapter(adapter);
        sendTextEt = (EditText) findViewById(R.id.ticket_send_text_et);
        sendTextBtn = (Button) findViewById(R.id.ticket_send_text_btn);
        sendTextBtn.setBackgroundResource(R.color.color_submit_order_tab_baseline);
        imgIv = (ImageView) findViewById(R.id.ticket_send_img_ib);
        ticket_message_Rv = (RelativeLayout) findViewById(R.id.ticket_message_Rv);

        // Without reply rights the whole input bar is hidden, so neither text nor photos can be
        // sent.
        if (!canReply) {
            ticket_message_Rv.setVisibility(View.GONE);
        }


        // Parcel threads keep text replies but hide the photo button.
        if (isParcel) imgIv.setVisibility(View.GONE);

    }

    @Override
    public void bindListener() {
        // The photo button opens a bottom sheet with camera and album entries. Both ask for
        // external-storage write permission before starting an activity, with request codes 1 and
        // 2 that onActivityResult matches.
        imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new BottomSheet.Builder(ShipForMeMessageActivity.this).sheet(R.menu.member_bottom_sheet).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case R.id.camera:
                                onPermissionRequests(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        new OnBooleanListener() {
                                            @Override
                                            public void onClick(boolean yes) {
                                                if (yes) {
                                                    // No output URI is given, so the camera returns only
                                                    // a small bitmap in the result extras, which
                                                    // onActivityResult saves to a file.
                                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    startActivityForResult(intent, 1);
                                                } else {
                                                    Toast.makeText(ShipForMeMessageActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        });

                                break;
                            case R.id.album:
                                onPermissionRequests(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        new OnBooleanListener() {
                                            @Override
                                            public void onClick(boolean yes) {
                                                if (yes) {
                                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                    startActivityForResult(intent, 2);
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
                // Only a completely empty field is ignored; text of spaces alone is still sent,
                // since nothing trims it.
                String content = sendTextEt.getText().toString();
                if (!content.isEmpty()) {
                    // The row is shown right away with issend "0" and the view scrolls to it. The
                    // map is then passed as the request tag so the success callback can find this
                    // same row.
                    Map<String, String> map = new HashMap<>();
                    map.put("content", content);
                    map.put("type", "text_right");
                    map.put("issend", "0");
                    msgMapList.add(map);
                    adapter.add(map);
                    ticketRv.scrollToPosition(msgMapList.size() - 1);

                    if (isBFM) {
                        ShoppingRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bfmBean.getOrderid(), content, fileList, map, IDEN_REPLY_text);
                    } else {
                        ShipForMeRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bean.getOrderid(), content, fileList, map, IDEN_REPLY_text);
                    }


                }
            }
        });
    }

    /**
     * The overload that carries the request tag. For replies, obj is the map added when the
     * message was sent.
     */
    @Override
    public void onRequestConnSuccess(JSONObject response, int iden, Object obj) {
        super.onRequestConnSuccess(response, iden, obj);
        switch (iden) {
            case IDEN_REPLY_text:
                // The row's position is looked up before its issend value changes from "0" to "1",
                // and then that single item is redrawn.
                Map map = (Map) obj;
                int position = adapter.getPosition(map);
                map.remove("issend");
                map.put("issend", "1");
                adapter.notifyItemChanged(position);
                sendTextEt.setText("");
                break;
            // A photo reply takes the same update as a text reply and then redraws the whole list
            // as well.
            case IDEN_REPLY_file:
                Map map1 = (Map) obj;
                int position1 = adapter.getPosition(map1);
                map1.remove("issend");
                map1.put("issend", "1");
                adapter.notifyItemChanged(position1);
                sendTextEt.setText("");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The overload without a tag handles the initial list load and a text-reply success.
     */
    @Override
    public void onRequestConnSuccess(JSONObject response, int iden) {
        super.onRequestConnSuccess(response, iden);
        switch (iden) {
            case IDEN_MESSAGE_LIST:
                // Rows already in msgMapList, such as replies sent before the list arrived, are
                // set aside, the server rows are rebuilt first and the saved rows go after them.
                // For example, with 3 server messages and 1 early reply, the adapter ends with 4
                // rows: 3 server rows, then the reply. A null or empty result changes nothing.
                msgList = TicketParser.parseTicketMessageList(mContext, response);
                if (msgList != null && msgList.size() > 0) {
                    List<Map<String, String>> pending = new ArrayList<>(msgMapList);
                    msgMapList.clear();
                    getMapList();
                    msgMapList.addAll(pending);
                    adapter.clear();
                    adapter.addAll(msgMapList);//Item加进去了
                }
                break;
            case IDEN_REPLY_text:
                sendTextEt.setText("");
                break;
        }
    }

    /**
     * Expands each bean into as many as four rows, in this order: text, photo1, photo2, photo3,
     * with empty fields skipped. When issg equals "1", the left-side types are used with no
     * issend. Any other value gives right-side types marked issend "1", as already delivered. For
     * example, content "hi" with photo1 "a.jpg" and issg "0" gives text_right "hi" followed by
     * pic_right ParserParams.IMG_URL + "a.jpg". Only the text and photo1 rows carry addtime.
     */
    private void getMapList() {
        for (TicketMessageBean ticketMessageBean : msgList) {

            if (!ticketMessageBean.getContent().isEmpty()) {
                Map<String, String> map = new HashMap<>();
                map.put("content", ticketMessageBean.getContent());
                map.put("addtime", ticketMessageBean.getAddtime());
                if (ticketMessageBean.getIssg().equals("1")) {
                    map.put("type", "text_left");
                } else {
                    map.put("type", "text_right");
                    map.put("issend", "1");
                }
                msgMapList.add(map);

            }

            if (!ticketMessageBean.getPhoto1().isEmpty()) {
                Map map = new HashMap<>();
                // Server photo fields are prefixed with ParserParams.IMG_URL before being stored,
                // while local rows keep absolute file paths.
                map.put("photo", ParserParams.IMG_URL + ticketMessageBean.getPhoto1());
                map.put("addtime", ticketMessageBean.getAddtime());
                if (ticketMessageBean.getIssg().equals("1")) {
                    map.put("type", "pic_left");
                } else {
                    map.put("type", "pic_right");
                    map.put("issend", "1");
                }
                msgMapList.add(map);
            }

            if (!ticketMessageBean.getPhoto2().isEmpty()) {
                Map map = new HashMap<>();
                map.put("photo", ParserParams.IMG_URL + ticketMessageBean.getPhoto2());
                if (ticketMessageBean.getIssg().equals("1")) {
                    map.put("type", "pic_left");
                } else {
                    map.put("type", "pic_right");
                    map.put("issend", "1");
                }
                msgMapList.add(map);
            }

            if (!ticketMessageBean.getPhoto3().isEmpty()) {
                Map map = new HashMap<>();
                map.put("photo", ParserParams.IMG_URL + ticketMessageBean.getPhoto3());
                if (ticketMessageBean.getIssg().equals("1")) {
                    map.put("type", "pic_left");
                } else {
                    map.put("type", "pic_right");
                    map.put("issend", "1");
                }
                msgMapList.add(map);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera image is saved under a yyyyMMddHHmmss stamp, so two shots taken within the
        // same second get the same name and the second overwrites the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dstr = sdf.format(new Date());
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves the thread unchanged.
        switch (resultCode) {

            case RESULT_OK:
                switch (requestCode) {
                    case 1://拍照
                        Bundle bundle = data.getExtras();
                        Bitmap bitmap = (Bitmap) bundle.get("data");//获取相机图片
                        //处理图片
                        String imgPath = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/" + dstr + ".jpg";
                        File file = new File(imgPath);
                        FileOutputStream out;
                        try {
                            // When external storage is not mounted, or writing the file fails, the
                            // method returns before any row is added or sent.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                out = new FileOutputStream(file);
                                BufferedOutputStream bos = new BufferedOutputStream(out);
                                // The bitmap is written as a JPEG at quality 80, and the stream is
                                // flushed before close.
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

                        // The row keeps the local path and is marked isfile "1". It is then sent
                        // with empty text and a one-element image list under IDEN_REPLY_file.
                        List<String> imgList = new ArrayList<>();
                        Map<String, String> map = new HashMap<>();
                        map.put("photo", imgPath);
                        map.put("type", "pic_right");
                        map.put("issend", "0");
                        map.put("isfile", "1");
                        msgMapList.add(map);
                        adapter.add(map);
                        imgList.add(imgPath);
                        ticketRv.scrollToPosition(msgMapList.size() - 1);
                        if (isBFM) {
                            ShoppingRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bfmBean.getOrderid(), "", imgList, map, IDEN_REPLY_file);
                        } else {
                            ShipForMeRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bean.getOrderid(), "", imgList, map, IDEN_REPLY_file);
                        }

                        break;
                    case 2://相册
                        // The picked content Uri is turned into a file path, because Luban is
                        // given a File.
                        Uri mUri = data.getData();
                        //获取图片路径
                        String img = FileUtils.getUriPath(mContext, mUri);

                        File file1 = new File(img);

                        // The file is compressed before upload; ignoreBy(100) leaves files under
                        // 100 KB as they are. The row is added and sent only in onSuccess, so a
                        // failed compression only shows a toast.
                        Luban.with(mContext)
                                .ignoreBy(100)
                                .load(file1)
                                .setCompressListener(new OnCompressListener() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        List<String> imgList = new ArrayList<>();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("photo", file.getAbsolutePath());
                                        map.put("type", "pic_right");
                                        map.put("issend", "0");
                                        map.put("isfile", "1");
                                        msgMapList.add(map);
                                        adapter.add(map);
                                        imgList.add(file.getAbsolutePath());
                                        ticketRv.scrollToPosition(msgMapList.size() - 1);
                                        if (isBFM) {
                                            ShoppingRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bfmBean.getOrderid(), "", imgList, map, IDEN_REPLY_file);
                                        } else {
                                            ShipForMeRequest.replyMessage(mContext, ShipForMeMessageActivity.this, bean.getOrderid(), "", imgList, map, IDEN_REPLY_file);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(mContext, "Failed to load photo", Toast.LENGTH_SHORT).show();
                                    }
                                }).launch();



                        break;
                }
        }
    }

}
