/*
 * Shows a single support ticket as a chat and lets the user reply with text or a photo. The ticket
 * comes from the intent extra and its message list is fetched once in onCreate. getMapList turns
 * each server message into chat rows stored as string maps, and msgMapList and the adapter are
 * kept in step. A local send first adds a row with issend "0" and then passes that same map object
 * to the reply request. When the three-argument success callback returns the map, the code flips
 * issend to "1" and redraws that row. Photos come from the camera (saved as a JPEG file first) or
 * from the gallery (compressed with Luban first).
 */
package mm.com.sgshop.app.android.ticket.activity;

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
import mm.com.sgshop.app.data.request.TicketsRequest;
import mm.com.sgshop.app.model.ticket.TicketBean;
import mm.com.sgshop.app.model.ticket.TicketMessageBean;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.widget.StatusBarCompat2;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TicketDetailActivity extends BaseActivity {

	/**
	 * Must carry a TicketBean, because onCreate and initView read its ticket id without checking
	 * for null.
	 */
	public static final String EXTRA_TICKET_BEAN = "ticket_bean";
	public static final String EXTRA_IS_RESOLVE = "is_resolve";
	private EasyRecyclerView ticketRv;
	private TicketBean bean;
	/**
	 * The text and file reply ids are handled the same way in the three-argument callback, so they
	 * only separate the two kinds of send.
	 */
	private static final int IDEN_MESSAGE_LIST = 100;
	private static final int IDEN_REPLY_text = 101;
	private static final int IDEN_REPLY_file = 102;
	private List<TicketMessageBean> msgList;
	private TicketMessageAdapter adapter;
	/**
	 * One map per chat row, using the keys content, photo, type, issend, addtime and isfile. Rows
	 * are added to this list and to the adapter together, so that the last index of this list is
	 * the row just added.
	 */
	private List<Map<String, String>> msgMapList = new ArrayList<>();
	/**
	 * Passed with every text reply. This class never adds to it, so text replies go out with this
	 * empty list.
	 */
	private List<String> fileList = new ArrayList<>();
	private Button sendTextBtn;
	private EditText sendTextEt;
	private ImageView imgIv;

	private boolean isResolve = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_detail);
		isResolve = getIntent().getBooleanExtra(EXTRA_IS_RESOLVE, false);
		bean = (TicketBean) getIntent().getSerializableExtra(EXTRA_TICKET_BEAN);
		initView();
		bindListener();
		// Sent after initView, because the reply fills the adapter that initView creates.
		TicketsRequest.requestTicketDetail(mContext, this, bean.getTicketid(), IDEN_MESSAGE_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
		setTitle(true, false, bean.getTicketid());
		ticketRv = (EasyRecyclerView) findViewById(R.id.ticket_message_list_rv);
		ticketRv.setRefreshingColorResources(R.color.color_login_btn);
		ticketRv.setLayoutManager(new LinearLayoutManager(this));
		ticketRv.setItemAnimator(new DefaultItemAnimator());
		adapter = new TicketMessageAdapter(mContext);
		ticketRv.setAdapter(adapter);
		sendTextEt = (EditText) findViewById(R.id.ticket_send_text_et);
		sendTextBtn = (Button) findViewById(R.id.ticket_send_text_btn);
		imgIv = (ImageView) findViewById(R.id.ticket_send_img_ib);
		// Hides the view with this id when the ticket was opened as resolved.
		findViewById(R.id.ticket_message_Rv).setVisibility(isResolve ? View.GONE : View.VISIBLE);
	}

	@Override
	public void bindListener() {
		imgIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new BottomSheet.Builder(TicketDetailActivity.this).sheet(R.menu.member_bottom_sheet)
						.listener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								switch (i) {
								case R.id.camera:
									// Both menu choices first ask for the storage permission
									// through onPermissionRequests, and they open their picker
									// only when the callback reports it was granted.
									onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
										@Override
										public void onClick(boolean isAllow) {
											if (isAllow) {
												Intent innt = new Intent("android.media.action.IMAGE_CAPTURE");
												// Request code 1 is the camera branch in
												// onActivityResult.
												startActivityForResult(innt, 1);
											} else {
												Toast.makeText(TicketDetailActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
											}
										}
									});
									break;
								case R.id.album:
									onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
										@Override
										public void onClick(boolean isAllow) {
											if (isAllow) {
												Intent inttGallery = new Intent(Intent.ACTION_PICK,
														MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
												// Request code 2 is the gallery branch in
												// onActivityResult.
												startActivityForResult(inttGallery, 2);
											} else {
												Toast.makeText(TicketDetailActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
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
			public void onClick(View view) {
				String sendText = sendTextEt.getText().toString();
				// An empty field sends nothing, but text made only of spaces is still sent.
				if(!sendText.isEmpty()){
					// The row is shown straight away with issend "0". The same map object goes out
					// as the request's extra object, so the success callback can find this row and
					// mark it sent.
					Map<String, String> map = new HashMap<>();
					map.put("content", sendText);
					map.put("type", "text_right");
					map.put("issend", "0");
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					String time = dateFormat.format(new Date());
					map.put("addtime", time);
					msgMapList.add(map);
					adapter.add(map);
					ticketRv.scrollToPosition(msgMapList.size() - 1);
					TicketsRequest.replyMessage(mContext, TicketDetailActivity.this, bean.getTicketid(), sendText, fileList, map, IDEN_REPLY_text);
				}
			}
		});
	}

	@Override
	public void onRequestConnSuccess(JSONObject jsonObject, int requestId) {
		super.onRequestConnSuccess(jsonObject, requestId);
		switch (requestId){
			case IDEN_MESSAGE_LIST:
				msgList = TicketParser.parseTicketMessageList(mContext, jsonObject);
				// A null or empty list leaves the rows already on screen as they are.
				if(msgList != null && msgList.size() > 0){
					// Rows the user sent before the list arrived are kept after the server rows.
					// For example, 2 local rows and 3 server messages, each with text and one
					// photo, give 6 server rows followed by the 2 local ones, 8 rows in all.
					List<Map<String, String>> pending = new ArrayList<>(msgMapList);
					msgMapList.clear();
					getMapList();
					msgMapList.addAll(pending);
					adapter.clear();
					adapter.addAll(msgMapList);
				}
				break;
			case IDEN_REPLY_text:
				// This overload also clears the input. The three-argument overload below is the
				// one that marks the row as sent.
				sendTextEt.setText("");
				break;
		}
	}

	@Override
	public void onRequestConnSuccess(JSONObject jsonObject, int requestId, Object responseExtraObj) {
		super.onRequestConnSuccess(jsonObject, requestId, responseExtraObj);
		switch (requestId){
			case IDEN_REPLY_text:
				// This is the same map object that was added to the adapter, so changing issend
				// here updates that row in place, and notifyItemChanged redraws it.
				Map<String , String> map = (Map<String, String>) responseExtraObj;
				int pos = adapter.getPosition(map);
				map.remove("issend");
				map.put("issend", "1");
				adapter.notifyItemChanged(pos);
				sendTextEt.setText("");
				break;
			case IDEN_REPLY_file:
				Map<String , String> mapImg1 = (Map<String, String>) responseExtraObj;
				int posImg = adapter.getPosition(mapImg1);
				mapImg1.remove("issend");
				mapImg1.put("issend", "1");
				adapter.notifyItemChanged(posImg);
				sendTextEt.setText("");
				break;
		}
	}

	private void getMapList() {
		// Each message gives up to four rows in order: its text, then photo 1, 2 and 3, and any
		// empty field is skipped. When getIssg is "1" the row gets a *_left type with no issend;
		// otherwise it gets a *_right type with issend "1".
		for (TicketMessageBean msg: msgList ) {
			if(!msg.getContent().isEmpty()){
				Map<String, String> map = new HashMap<>();
				map.put("content", msg.getContent());
				map.put("addtime", msg.getAddtime());
				if(msg.getIssg().equals("1")){
					map.put("type", "text_left");
				}else{
					map.put("type", "text_right");
					map.put("issend", "1");
				}
				msgMapList.add(map);
			}
			if(!msg.getPhoto1().isEmpty()){
				Map<String, String> map = new HashMap<>();
				// Server photo paths are made absolute with ParserParams.IMG_URL, while locally
				// sent photos keep their file path.
				map.put("photo", ParserParams.IMG_URL+msg.getPhoto1());
				map.put("addtime", msg.getAddtime());
				if(msg.getIssg().equals("1")){
					map.put("type", "pic_left");
				}else{
					map.put("type", "pic_right");
					map.put("issend", "1");
				}
				msgMapList.add(map);
			}
			if(!msg.getPhoto2().isEmpty()){
				// Only the text row and the first photo row carry addtime; rows built from photo 2
				// and photo 3 have none.
				Map<String, String> map = new HashMap<>();
				map.put("photo", ParserParams.IMG_URL+msg.getPhoto2());
				if(msg.getIssg().equals("1")){
					map.put("type", "pic_left");
				}else{
					map.put("type", "pic_right");
					map.put("issend", "1");
				}
				msgMapList.add(map);
			}
			if(!msg.getPhoto3().isEmpty()){
				Map<String, String> map = new HashMap<>();
				map.put("photo", ParserParams.IMG_URL+msg.getPhoto3());
				if(msg.getIssg().equals("1")){
					map.put("type", "pic_left");
				}else{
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

		// The timestamp is precise to the second and names the camera file, so two captures in the
		// same second would get the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format(new Date());
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// camera
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					String path = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/"
							+ date + ".jpg";
					File f = new File(path);
					// 存储
					try {
						// If storage is not mounted or the write fails, the method returns before
						// any row is added, so nothing is sent.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

							if (!f.getParentFile().exists()) {
								f.getParentFile().mkdirs();
							}
							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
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
					List<String> files = new ArrayList<>();
					Map<String, String> map = new HashMap<>();
					map.put("photo", path);
					map.put("type", "pic_right");
					map.put("issend", "0");
					// Only photos sent from this screen carry isfile "1"; rows rebuilt by
					// getMapList never have it.
					map.put("isfile", "1");
					msgMapList.add(map);
					adapter.add(map);
					files.add(path);
					ticketRv.scrollToPosition(msgMapList.size() - 1);
					// A photo reply sends empty text and a list with just this file, under
					// IDEN_REPLY_file.
					TicketsRequest.replyMessage(mContext, this, bean.getTicketid(), "", files, map, IDEN_REPLY_file);
					break;
				case 2:
					Uri uri = data.getData();
					// FileUtils turns the gallery URI into a file path so that Luban can load it.
					File fileTemp = new File(FileUtils.getUriPath(mContext, uri));
					// Luban skips compressing files under 100 KB. The row is added and sent only
					// in onSuccess, so a failed compression only shows a toast.
					Luban.with(mContext).ignoreBy(100).load(fileTemp).setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {

						}
						@Override
						public void onSuccess(File file) {
							List<String> files = new ArrayList<>();
							Map<String, String> map = new HashMap<>();
							map.put("photo", file.getAbsolutePath());
							map.put("type", "pic_right");
							map.put("issend", "0");
							map.put("isfile", "1");
							msgMapList.add(map);
							adapter.add(map);
							files.add(file.getAbsolutePath());
							ticketRv.scrollToPosition(msgMapList.size() - 1);
							TicketsRequest.replyMessage(mContext, TicketDetailActivity.this, bean.getTicketid(), "", files, map, IDEN_REPLY_file);
						}

						@Override
						public void onError(Throwable e) {
							Toast.makeText(mContext, "Failed to load photo", Toast.LENGTH_SHORT).show();
						}
					}).launch();
			}
		}
	}
}
