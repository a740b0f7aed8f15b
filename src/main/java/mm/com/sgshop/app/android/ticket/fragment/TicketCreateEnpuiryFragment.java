/*
 * Lets the user file a support ticket: pick a department from a wheel dialog, type a title,
 * content and an optional reference number, attach up to three images, and submit. Images come
 * from the camera, saved as a JPEG on external storage, or from the album, compressed by Luban.
 * Each resulting path is appended to fileList, and setPicSelectList then redraws the picker row
 * from that list. Submitting sends departPos, the texts and fileList through
 * TicketsRequest.createTicket with IDEN_CREATE_TICKET. The success callback for that id clears the
 * form and the list, while the failure callbacks only hide the progress dialog.
 */
package mm.com.sgshop.app.android.ticket.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cocosw.bottomsheet.BottomSheet;
import com.wx.wheelview.widget.WheelViewDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.data.request.TicketsRequest;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.KeyBoardUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.T;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TicketCreateEnpuiryFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Request id passed to createTicket and matched in onRequestConnSuccess to recognise this
     * reply.
     */
    private static final int IDEN_CREATE_TICKET = 100;
    private RelativeLayout departRl;
    private TextView departTv;
    private EditText titleEt,contentEt,referenceNumEt;
    /**
     * Paths of attached image files in the order they were added. setPicSelectList draws one tile
     * per entry, and the same list is sent with the ticket.
     */
    private List<String> fileList;

    private LinearLayout picSelectLl;
    private Button subBtn;

    /**
     * Department id to send, where 0 means none is chosen. Submit refuses to send while it is 0,
     * and a successful submit resets it to 0.
     */
    private int departPos = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_enquiry,container,false);
        initView(view);
        bindListener();
        return view;
    }

    @Override
    public void initView(View view) {
        picSelectLl = (LinearLayout) view.findViewById(R.id.ticket_pic_select_ll);
        subBtn = (Button) view.findViewById(R.id.ticket_create_submit_btn);
        departRl = (RelativeLayout) view.findViewById(R.id.ticket_create_depart_rl);
        departTv = (TextView) view.findViewById(R.id.ticket_create_depart_tv);
        titleEt = (EditText) view.findViewById(R.id.ticket_create_title_et);
        contentEt = (EditText) view.findViewById(R.id.ticket_create_content_et);
        referenceNumEt = (EditText) view.findViewById(R.id.ticket_create_name_et);
        // A list that already holds paths is kept, so when the view is created again the earlier
        // picks are redrawn instead of lost.
        if (fileList==null||fileList.size()<=0){
            fileList = new ArrayList<>();
        }
        setPicSelectList();
    }

    @Override
    public void bindListener() {
        departRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WheelViewDialog<>(getActivity())
                        .setTitle(getString(R.string.department_text))
                        .setItems(getResources().getStringArray(R.array.ticket_create_array))
                        .setButtonText(getString(R.string.internet_banking_select_done))
                        .setDialogStyle(getResources().getColor(R.color.color_login_btn))
                        .setCount(6)
                        .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object obj) {
                                departTv.setText(obj.toString());
                                // Ids are the 1-based wheel position, so picking the third entry
                                // (position 2) gives id 3.
                                departPos = position+1;
                                // the sixth entry maps to department id 7
                                if (position==5){
                                    departPos = 7;
                                }
                            }
                        })
                        .show();
            }
        });
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(v, getActivity());
                String s = titleEt.getText().toString();
                String s1 = contentEt.getText().toString();
                String s2 = referenceNumEt.getText().toString();
                // Checks run department, then title, then content, and stop at the first one
                // missing. With no department the picker is opened again instead of showing a
                // toast. The reference number is never checked and may be sent empty.
                if (departPos==0){
                    departRl.performClick();
                    return;
                }else if(s.isEmpty()){
                    titleEt.performClick();
                    T.showShort(getActivity(),R.string.create_enquiry_title_tips);
                    return;
                }else if (s1.equals("")){
                    contentEt.performClick();
                    T.showShort(getActivity(),R.string.create_enquiry_content_tips);
                    return;
                }else if(departPos == 0||s==null||s1.isEmpty()){
                    return;
                }
                // The progress dialog stays up until one of the request callbacks below dismisses
                // it.
                onShowProgressDialog();
                // The department id goes as a string, e.g. "3", together with the whole fileList.
                TicketsRequest.createTicket(getActivity(), TicketCreateEnpuiryFragment.this,departPos+"",s,s1,s2,fileList,IDEN_CREATE_TICKET);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the keyboard whenever the fragment is hidden or shown.
        KeyBoardUtils.closeKeybord(subBtn, getActivity());
    }

    /**
     * Rebuilds the picker row from fileList. With no paths it only appends an add tile and does
     * not clear the row first. Otherwise it clears the row, adds one tile per path with its delete
     * icon shown, and adds a trailing add tile while fewer than three images are attached. For
     * example, two paths give two image tiles plus one add tile, and three paths give three image
     * tiles and no add tile.
     */
    private void setPicSelectList(){
        if (fileList==null||fileList.size()<=0){
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ticket_select_pic_layout,null);
            picSelectLl.addView(convertView);
            convertView.setOnClickListener(this);
        }else {
            picSelectLl.removeAllViews();
            for (int k=0;k<fileList.size();k++){
                // Captured as final so the delete listener removes this exact path.
                final String image = fileList.get(k);
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ticket_select_pic_layout,null);
                picSelectLl.addView(convertView);
                final ImageView selectPicIv = (ImageView) convertView.findViewById(R.id.item_select_pic_iv);
                FileInputStream picIn = null;
                try {
                    // Decodes the file at full size into the tile. A missing file is logged and
                    // leaves the tile without a bitmap.
                    picIn = new FileInputStream(fileList.get(k));
                    selectPicIv.setImageBitmap(BitmapFactory.decodeStream(picIn));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (picIn != null) {
                        try {
                            picIn.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ImageView deleteIv = (ImageView) convertView.findViewById(R.id.item_select_pic_delete_iv);
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With three images the row has no add tile, so after one is removed the
                        // row is rebuilt to bring the add tile back. With fewer images an add tile
                        // is already there, so only the image tile is removed.
                        if (fileList.size()==3){
                            // The tile is the parent of the image view, and that parent is what
                            // gets removed from the row.
                            FrameLayout fl = (FrameLayout) selectPicIv.getParent();
                            picSelectLl.removeView(fl);
                            // Removes by value, so the first entry equal to this path is dropped.
                            fileList.remove(image);
                            if (fileList.size()==2){
                                setPicSelectList();
                            }
                        }else {
                            FrameLayout fl = (FrameLayout) selectPicIv.getParent();
                            picSelectLl.removeView(fl);
                            fileList.remove(image);
                        }
                    }
                });
            }
            if (fileList.size()<3){
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ticket_select_pic_layout,null);
                picSelectLl.addView(convertView);
                convertView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every add tile lands here. The bottom sheet offers camera or album, and both ask for
        // WRITE_EXTERNAL_STORAGE before starting the picker.
        new BottomSheet.Builder(getActivity()).sheet(R.menu.member_bottom_sheet).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case R.id.camera:
                        onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE,new OnBooleanListener() {
                            @Override
                            public void onClick(boolean bool) {
                                if (bool){
                                    Intent cametaIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Request code 1 is handled as a camera result in
                                    // onActivityResult.
                                    startActivityForResult(cametaIntent, 1);
                                }else{
                                    Toast.makeText(getActivity(),"Please allow permission",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                    case R.id.album:
                        onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                            @Override
                            public void onClick(boolean bool) {
                                if (bool){
                                    Intent phoneIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // Request code 2 is handled as an album pick in
                                    // onActivityResult.
                                    startActivityForResult(phoneIntent, 2);
                                }else {
                                    Toast.makeText(getActivity(),"Please allow permission",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int iden) {
        super.onRequestConnSuccess(json, iden);
        switch (iden){
            case IDEN_CREATE_TICKET:
                onDismissProgressDialog();
                T.showShort(getActivity(),R.string.add_successful);
                // Puts the picker row back to its empty state with a single add tile and clears
                // every field, so the next ticket starts from scratch.
                fileList.clear();
                picSelectLl.removeAllViews();
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ticket_select_pic_layout,null);
                picSelectLl.addView(convertView);
                convertView.setOnClickListener(this);
                departTv.setText("");
                departPos = 0;
                titleEt.setText("");
                contentEt.setText("");
                referenceNumEt.setText("");
                break;
        }
    }

    @Override
    public void onRequestConnFail(int iden) {
        super.onRequestConnFail(iden);
        // Only closes the dialog. The form and attachments are left as they were so the user can
        // submit again.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(JSONObject json, int iden) {
        super.onRequestDataError(json, iden);
        onDismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Timestamp to the second, used as the file name for a camera shot.
        String espName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        getActivity();
        // -1 is Activity.RESULT_OK. A cancelled camera or album returns nothing to add.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    Bundle extras = data.getExtras();
                    // With no output Uri given, the camera returns only the small bitmap in the
                    // "data" extra, and that bitmap is what gets saved.
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    // The target path is the external storage root, then hkx/image/, then the
                    // timestamp and ".jpg".
                    String saveDir = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/" + espName + ".jpg";
                    File path = new File(saveDir);
                    boolean saved = false;
                    try {
                        // The file is written only while external storage is mounted, and its path
                        // is added to the list only once it has been written.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (!path.getParentFile().exists()) {
                                // Creates the hkx/image folders on first use.
                                path.getParentFile().mkdirs();
                            }
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path));
                            try {
                                // Writes JPEG at quality 80. The stream is closed in finally even
                                // if compress or flush throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                                        bufferedOutputStream);
                                bufferedOutputStream.flush();
                            } finally {
                                bufferedOutputStream.close();
                            }
                            saved = true;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (saved) {
                        fileList.add(saveDir);
                        setPicSelectList();
                    }
                    break;
                case 2:
                    Uri uri = data.getData();
                    // Converts the picked Uri to a file path with FileUtils.getUriPath so Luban
                    // can load it as a File.
                    File file = new File(FileUtils.getUriPath(getActivity(),uri));
                    // Album images go through Luban, and files under 100 KB are left uncompressed.
                    // On success the compressed file's path is added, not the original. Errors add
                    // nothing and show a toast.
                    Luban.with(getActivity())
                            .ignoreBy(100)
                            .load(file)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    fileList.add(file.getAbsolutePath());
                                    // Compression finishes in this callback, so the row is redrawn
                                    // here rather than right after launch.
                                    setPicSelectList();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getActivity(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();
                    break;
            }
        }
    }

    @Override
    public void onShowProgressDialog() {
        super.onShowProgressDialog();
    }

    @Override
    public void onDismissProgressDialog() {
        super.onDismissProgressDialog();
    }
}
