/*
 * Shows the member's profile and opens an editing screen for each row. The profile is requested on
 * every resume, parsed into bean and written to the views, so values changed on other screens
 * appear on return. Each row's click listener passes the current value from bean, or a default
 * while bean is null, as an extra to its settings activity. The head row opens a bottom dialog
 * offering camera or album. Their results arrive in onActivityResult, are saved as JPEG under
 * external storage and uploaded with IDEN_UPLOAD_HEAD. The reply to that upload reloads the head
 * picture from the returned path.
 */
package mm.com.sgshop.app.android.member.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.model.Member.MemberProfileBean;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.widget.BottomDialogView;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberPersonalProfileActivity extends BaseActivity {
    /**
     * Tag of the profile request, matched in onRequestConnSuccess.
     */
    private static final int IDEN_MEMBER_PROFILE = 100 ;
    /**
     * Tag of the head-picture upload, used on the main thread for camera pictures and from
     * imageHandler for album pictures.
     */
    private static final int IDEN_UPLOAD_HEAD = 101 ;

    /**
     * Latest parsed profile. It is null until the first successful reply, and the row listeners
     * fall back to defaults while it is null.
     */
    private MemberProfileBean bean ;
    /**
     * Birth date already formatted as yyyy-MM-dd. It stays "" until a reply carries a non-empty
     * date, and it is handed to the birthday screen.
     */
    private String birthStr = "" ;

    private CircleImageView headIv ;
    private ImageView genderIv ;
    private TextView userNameTv ;
    private TextView mobilePhoneTv ;
    private TextView mailTv ;
    private TextView realNameTv ;
    private TextView genderTv ;
    private TextView birthdayTv ;
    private TextView occupTv ;
    private TextView salaryTv ;
    private ImageView shipIv ;

    private RelativeLayout headRl ;
    private RelativeLayout userNameRl ;
    private RelativeLayout mobilePhoneRl ;
    private RelativeLayout mailRl ;
    private RelativeLayout realNameRl ;
    private RelativeLayout genderRl ;
    private RelativeLayout birthdayRl ;
    private RelativeLayout occopRl ;
    private RelativeLayout salaryRl ;
    private RelativeLayout shipRl ;

    /**
     * The pictures of ship indexes 1 to 5 (the order of MemberShipTypeSettingActivity's rows), so
     * index n shows entry n - 1. Reordering changes which picture each index shows.
     */
    private int[] shipArr = new int[]{R.mipmap.express_air_pic , R.mipmap.economy_air_pic , R.mipmap.special_air_pic ,
    R.mipmap.sea_shipping_pic , R.mipmap.economy_sea_pic} ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_personal_profile);

        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requesting here rather than in onCreate reloads the profile each time the user comes
        // back from a settings screen. Those screens close themselves after a successful save.
        MemberRequest.requestMemberProfile(mContext , this , IDEN_MEMBER_PROFILE );
    }

    /**
     * Only looks up views. Their contents are filled when the profile reply arrives, so the rows
     * show the layout's defaults until then.
     */
    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor( this , StatusBarCompat2.COLOR_HEADER);
        setTitle( true , false ,R.string.person_profile_text);
        headIv = (CircleImageView) findViewById(R.id.profile_head_pic) ;
        genderIv = (ImageView) findViewById(R.id.profile_gender_sex_iv) ;
        userNameTv = (TextView) findViewById(R.id.profile_user_name_tv) ;
        mobilePhoneTv = (TextView) findViewById(R.id.profile_mobile_phone_tv) ;
        mailTv = (TextView) findViewById(R.id.profile_primary_mail_tv) ;
        realNameTv = (TextView) findViewById(R.id.profile_real_name_tv) ;
        genderTv = (TextView) findViewById(R.id.profile_gender_tv) ;
        birthdayTv = (TextView) findViewById(R.id.profile_birthday_tv) ;
        occupTv = (TextView) findViewById(R.id.profile_occup_tv) ;
        shipIv = (ImageView) findViewById(R.id.profile_ship_iv) ;

        headRl = (RelativeLayout) findViewById(R.id.profile_head_rl) ;
        userNameRl = (RelativeLayout) findViewById(R.id.profile_username_rl) ;
        mobilePhoneRl = (RelativeLayout) findViewById(R.id.profile_mobile_phone_rl) ;
        mailRl = (RelativeLayout) findViewById(R.id.profile_primary_mail_rl) ;
        realNameRl = (RelativeLayout) findViewById(R.id.profile_real_name_rl) ;
        genderRl = (RelativeLayout) findViewById(R.id.profile_gender_rl) ;
        birthdayRl = (RelativeLayout) findViewById(R.id.profile_birthday_rl) ;
        occopRl = (RelativeLayout) findViewById(R.id.profile_occup_rl) ;
        salaryRl = (RelativeLayout) findViewById(R.id.profile_salary_rl) ;
        shipRl = (RelativeLayout) findViewById(R.id.profile_ship_rl) ;
        salaryTv = (TextView) findViewById(R.id.profile_salary_tv) ;
    }

    @Override
    public void bindListener() {

        shipRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                // Passes the raw ship index string, or "" when no profile or index is known yet.
                if(bean != null && bean.getShipindex() != null ){
                    intent.putExtra("ship_type" , bean.getShipindex() );
                }
                else {
                    intent.putExtra("ship_type" , "" );
                }
                intent.setClass( mContext , MemberShipTypeSettingActivity.class );
                startActivity( intent );
            }
        });
        occopRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                // MemberOccupSettingActivity prefills its text field from this extra, so an
                // unknown profession opens an empty field.
                if(bean != null && bean.getProfession() != null ){
                    intent.putExtra(MemberOccupSettingActivity.EXTRA_OCCUP , bean.getProfession() );
                }
                else {
                    intent.putExtra(MemberOccupSettingActivity.EXTRA_OCCUP , "" );
                }
                intent.setClass( mContext , MemberOccupSettingActivity.class );
                startActivity( intent );
            }
        });

        genderRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                if(bean != null && bean.getGender() != null ){
                    intent.putExtra("gender" , bean.getGender() );
                }
                else {
                    // The default "1" is not "0", so it counts as male, the same as in the display
                    // logic below.
                    intent.putExtra("gender" , "1" );
                }
                intent.setClass( mContext , MemberSettingGenderActivity.class );
                startActivity( intent );
            }
        });
        realNameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                if(bean != null && bean.getRealName() != null ){
                    intent.putExtra("real_name" , bean.getRealName() );
                }
                else {
                    intent.putExtra("real_name" , "" );
                }
                intent.setClass( mContext , MemberRealNameSettingActivity.class );
                startActivity( intent );
            }
        });
        salaryRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                // When the stored value is an integer string, e.g. "3", the extra is the int 3.
                // Otherwise it is the empty string, so the extra's type differs between the two
                // cases.
                if(bean != null && bean.getSalarfyndex() != null && StringUtils.isInteger(bean.getSalarfyndex()) ){
                    intent.putExtra("salary_index" , Integer.parseInt( bean.getSalarfyndex() ) );
                }
                else {
                    intent.putExtra("salary_index" , "" );
                }
                intent.setClass( mContext , MemberSalarySettingActivity.class );
                startActivity( intent );
            }
        });
        birthdayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent() ;
                // Sends the formatted date, or "" if the profile has no birth date or has not
                // loaded.
                intent.putExtra( "profile_birth" , birthStr );
                intent.setClass( mContext , MemberBirthdaySettingActivity.class );
                startActivity( intent );
            }
        });

        headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog view and new listeners are built on every tap. The buttons act on
                // picSelectDialogView, which is set to this new dialog further down.
                View picView = LayoutInflater.from(MemberPersonalProfileActivity.this).inflate(R.layout.item_pic_select, null);
                TextView camera = (TextView) picView.findViewById(R.id.camera);
                TextView album = (TextView) picView.findViewById(R.id.album);
                TextView cancel = (TextView) picView.findViewById(R.id.cancel);
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer callback ignores its flag and asks for the same permission
                        // again. Only the inner callback's flag decides whether the camera starts.
                        onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE , new OnBooleanListener(){
                            @Override
                            public void onClick(boolean flag) {
                                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE , new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean flag) {
                                        if (flag) {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // Request code 1 selects the camera branch in
                                            // onActivityResult.
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Toast.makeText(MemberPersonalProfileActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                        // Dismisses at once, without waiting for the permission answer, which
                        // arrives through the callbacks above.
                        picSelectDialogView.dismiss();
                    }
                });
                album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE , new OnBooleanListener() {
                            @Override
                            public void onClick(boolean flag) {
                                if(flag){
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // Request code 2 selects the album branch in onActivityResult.
                                    startActivityForResult(intent, 2);
                                }else {
                                    Toast.makeText(MemberPersonalProfileActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        picSelectDialogView.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            picSelectDialogView.dismiss();
                    }
                });
                // Created after the listeners that refer to it. They only read the field when
                // clicked, by which time it holds this dialog.
                picSelectDialogView = new BottomDialogView(MemberPersonalProfileActivity.this, picView, true, true);
                picSelectDialogView.show();
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject wholeObj, int iden) {
        super.onRequestConnSuccess(wholeObj, iden);

        switch (iden){
            case IDEN_MEMBER_PROFILE:
                // A null result leaves every view and birthStr as they were. bean is still
                // replaced, so the row listeners fall back to their defaults.
                bean = MemberParser.parseMemberProfile( mContext , wholeObj );
                if(bean != null ){
                    userNameTv.setText(bean.getUsername());
                    mobilePhoneTv.setText(bean.getPhone());
                    mailTv.setText(bean.getEmail());
                    realNameTv.setText(bean.getRealName());
                    // Gender "0" selects the female icon and text, and anything else, unset
                    // included, selects male.
                    genderIv.setImageResource("0".equals(bean.getGender())?R.mipmap.member_profile_female_pic:R.mipmap.member_profile_male_pic);
                    genderTv.setText( "0".equals(bean.getGender())?R.string.female_text:R.string.male_text );
                    // Without a birth date, the text view and birthStr keep their previous values.
                    if(bean.getDateOfBirth() != null && bean.getDateOfBirth().length() > 0 ){
                        birthStr = StringUtils.parseDate( bean.getDateOfBirth() , "yyyy-MM-dd" );
                        birthdayTv.setText( birthStr );
                    }
                    occupTv.setText(bean.getProfession());
                    if(bean.getSalarfyndex() != null && StringUtils.isInteger(bean.getSalarfyndex())){
                        int salaryIndex = Integer.parseInt(bean.getSalarfyndex()) ;
                        // Indexes above 5 fall back to entry 0, so "7" shows the same text as "0".
                        if(salaryIndex > 5 ){
                            salaryIndex = 0 ;
                        }
                        salaryTv.setText( getResources().getStringArray(R.array.member_profile_salary_array)[salaryIndex]);
                    }
                    // A missing or non-integer ship index leaves the previous picture in place.
                    if(bean.getShipindex() != null && StringUtils.isInteger(bean.getShipindex())){
                        // Ship indexes start at 1, positions in shipArr at 0.
                        shipIv.setImageDrawable(getResources().getDrawable(shipArr[Integer.parseInt(bean.getShipindex()) - 1]));
                    }
                    // The image address is IMG_URL followed by the stored head path. The
                    // placeholder shows until Picasso has loaded it.
                    Picasso.with(mContext).load(ParserParams.IMG_URL + bean.getHeadimg())
                            .placeholder( R.mipmap.sfm_list_deafault_pic ).into(headIv);
                }
                break;
            case IDEN_UPLOAD_HEAD :
                // The upload reply yields the new head path, which is joined to IMG_URL the same
                // way, so the picture updates without reloading the whole profile.
                String newHeadUrl = ParserParams.IMG_URL + MemberParser.parseNewHeadUrl( mContext , wholeObj );
                Picasso.with(mContext).load(newHeadUrl)
                        .placeholder( R.mipmap.sfm_list_deafault_pic ).into(headIv);
                break;
        }
    }
    /**
     * Dialog from the latest head-row tap. It is null before the first tap.
     */
    private BottomDialogView picSelectDialogView;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The timestamp, precise to the second, names the saved file, so two pictures saved within
        // the same second get the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = simpleDateFormat.format(new Date());


        // A cancelled camera or album result does nothing.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1:
                    // A capture intent started without an output URI returns a small bitmap in the
                    // "data" extra. That bitmap, not a full-size photo, is what gets saved.
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");

                    String camearPath = Environment.getExternalStorageDirectory().toString() +
                            File.separator + "hkx/image/" + date + ".jpg";
                    File camearFile = new File(camearPath);

                    try {
                        // The JPEG, at quality 80, is written only when external storage is
                        // mounted. The upload below is requested in either case with the same
                        // File.
                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                            if(!camearFile.getParentFile().exists()) {
                                camearFile.getParentFile().mkdirs();
                            }

                            BufferedOutputStream out = new BufferedOutputStream(
                                    new FileOutputStream(camearFile));
                            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            out.close();
                        }

                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Unlike the album branch, the camera picture is uploaded straight from the
                    // main thread.
                    MemberRequest.requestProfileHead(mContext , this , camearFile , IDEN_UPLOAD_HEAD ) ;
                    break;
                case 2:
                    Uri uri = data.getData();
                    // FileUtils turns the picked content URI into a file path, so the image can be
                    // read with a plain FileInputStream.
                    final File file = new File(FileUtils.getUriPath(this, uri));

                    // Decoding, compressing and writing the picture run on this worker thread, and
                    // the upload is started from it through imageHandler.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                    Bitmap bmp1 = BitmapFactory.decodeStream(new FileInputStream(file));
                                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
                                    String date2 = simpleDateFormat2.format(new Date());
                                    String newpath = Environment.getExternalStorageDirectory().toString() +
                                            File.separator + "hkx/image/" + date2 + ".jpg";

                                    File newfile = new File(newpath);

                                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                                        if(!newfile.getParentFile().exists()) {
                                            newfile.getParentFile().mkdirs();
                                        }

                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // Compression starts at full quality and drops by 10 per
                                        // pass, down to 0 at most. The size check uses whole KB, so
                                        // anything under 401 * 1024 = 410624 bytes passes, which
                                        // is up to 400 KB plus 1023 bytes.
                                        int quality = 100;
                                        bmp1.compress(Bitmap.CompressFormat.JPEG, quality, baos);  //质量压缩方法这里100表示不压缩，把压缩后的数据存放到baos中

                                        // 超过400KB时逐步降低质量重新压缩
                                        while(baos.toByteArray().length / 1024 > 400 && quality > 0) {
                                            baos.reset();  //重置baos即清空baos
                                            quality -= 10;
                                            bmp1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                        }


                                        // Only the last compression pass is written. For example,
                                        // if quality 100 gives 900 KB and 90 gives 350 KB, the
                                        // loop stops after 90 and the file holds the quality-90
                                        // bytes.
                                        FileOutputStream out =
                                                new FileOutputStream(newfile);
                                        out.write(baos.toByteArray());

                                        out.flush();
                                        out.close();
                                    }

                                    // The message only triggers the handler, which ignores its
                                    // what value.
                                    Message message= Message.obtain();
                                    message.what=1;

                                    // Looper.prepare must run before the handler is built on this
                                    // worker thread, or the Handler constructor throws. loop()
                                    // then blocks this thread to deliver the message, so the
                                    // upload request is issued from here rather than from the main
                                    // thread; the handler then quits the loop and the thread ends.
                                    Looper.prepare();
                                    imageHandler handler = new imageHandler(newfile);
                                    handler.sendMessage(message);
                                    Looper.loop();

                                } catch (FileNotFoundException ex) {
                                    // If the picked file cannot be opened, no message is sent, so
                                    // nothing is uploaded and the thread ends without starting a
                                    // looper.
                                    ex.printStackTrace();
                                }
                                catch(IOException e) {}
                            }
                        }
                    );
                    thread.start();

                    break;

            }
        }
    }
    /**
     * The handler is bound to the looper of the thread that creates it. On any message it uploads
     * the file given at construction, then quits that looper.
     */
    class imageHandler extends Handler{

        /**
         * Picture to upload, fixed when the handler is built.
         */
        private File file;
        public imageHandler(File file) {
            this.file=file;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply comes back with IDEN_UPLOAD_HEAD, which onRequestConnSuccess uses to show
            // the new head picture.
            MemberRequest.requestProfileHead(mContext, MemberPersonalProfileActivity.this, file, IDEN_UPLOAD_HEAD);
            // Quitting ends the Looper.loop call in the worker thread's run, so the thread can
            // finish after this single upload.
            getLooper().quit();
        }
    }
}
