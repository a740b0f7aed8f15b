/*
 * Runs an offline top up. onCreate reads payway from the intent, builds the views and asks the
 * server for the bank list, which onRequestConnSuccess turns into two parallel lists of keys and
 * names. The bank picker, the date picker and the photo picker fill bankIndex, date and fileList,
 * which the listeners share with the submit. The submit button checks those values and the two
 * text fields, then sends them with payway. A successful submit shows the server message and
 * closes the screen, and any data error shows the server message.
 */
package mm.com.sgshop.app.android.member.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cocosw.bottomsheet.BottomSheet;
import com.wx.wheelview.widget.WheelViewDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.TopUpParser;
import mm.com.sgshop.app.data.request.TopUpRequest;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.KeyBoardUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Offline top up by bank transfer (payway "4") or ATM (payway "5"): the user picks one of the
 * shop's bank accounts (data.topuplist {bankIndex: {bankname, accountname, accountnumber}}), pays
 * there, then reports amount, transaction date and number and a photo of the receipt.
 */
public class TopPayForActivity extends BaseActivity {
    /**
     * Identity ids that tell the two replies apart in onRequestConnSuccess.
     */
    private static final int IDEN_BANK_LIST = 100;
    private static final int IDEN_SUBMIT = 101;

    private TextView bankTv, accountNameTv, accountNoTv, dateTv;
    private EditText amountEt, numberEt;
    private ImageView photoIv;
    private Button submitBtn;

    /** "4" bank transfer, "5" ATM; sent as q of the bank list and as type of the submit. */
    private String payway;
    /**
     * The topuplist object from the bank list reply; null until that reply arrives.
     */
    private JSONObject bankObj;
    /**
     * Parallel lists filled in the key order of bankObj: the picker shows bankNames, and position
     * i maps back to the key bankIndexes.get(i).
     */
    private List<String> bankIndexes = new ArrayList<>(), bankNames = new ArrayList<>();
    /** Key in topuplist of the chosen bank and the chosen date (yyyy-MM-dd); "" while unset. */
    private String bankIndex = "", date = "";
    /** Path of the receipt photo; the submit sends it as transaction_photo. */
    private List<String> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_pay_for);
        payway = getIntent().getStringExtra("payway");
        initView();
        bindListener();
        onShowProgressDialog();
        // The bank list is requested once each time the screen is created, with payway as its
        // filter and IDEN_BANK_LIST as its id.
        TopUpRequest.requestTopupList(mContext, this, payway, IDEN_BANK_LIST);
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        // ATM ("5") gets the ATM title; any other payway, a missing one included, gets the bank
        // transfer title.
        setTitle(true, false, "5".equals(payway) ? R.string.top_pay_for_atm_text : R.string.top_pay_for_bank_text);
        bankTv = (TextView) findViewById(R.id.top_pay_for_bank_tv);
        accountNameTv = (TextView) findViewById(R.id.top_pay_for_account_name_tv);
        accountNoTv = (TextView) findViewById(R.id.top_pay_for_account_no_tv);
        dateTv = (TextView) findViewById(R.id.top_pay_for_date_tv);
        amountEt = (EditText) findViewById(R.id.top_pay_for_amount_et);
        numberEt = (EditText) findViewById(R.id.top_pay_for_number_et);
        photoIv = (ImageView) findViewById(R.id.top_pay_for_photo_iv);
        submitBtn = (Button) findViewById(R.id.top_pay_for_submit_btn);
    }

    @Override
    public void bindListener() {
        bankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until the bank list has arrived with at least one bank.
                if (bankNames.size() <= 0) return;
                // The visible count equals the list size, so the wheel shows every bank name at
                // once.
                new WheelViewDialog<String>(mContext)
                        .setTitle(getStringRes(R.string.bank_cridit_text))
                        .setItems(bankNames)
                        .setButtonText(getStringRes(R.string.confirm))
                        .setDialogStyle(Color.parseColor("#2ecaa4"))
                        .setCount(bankNames.size())
                        .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object o) {
                                // The chosen position is mapped back to its topuplist key, which
                                // the submit sends, and the bank's name, account name and account
                                // number fill the three text views.
                                bankIndex = bankIndexes.get(position);
                                JSONObject bank = bankObj.getJSONObject(bankIndex);
                                bankTv.setText(bank.getString("bankname"));
                                accountNameTv.setText(bank.getString("accountname"));
                                accountNoTv.setText(bank.getString("accountnumber"));
                            }
                        }).show();
            }
        });
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added: day 7 of the first month of
                        // year Y gives monthOfYear 0 and date "Y-01-07". Locale.US keeps the
                        // digits ASCII whatever the device locale.
                        date = String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        dateTv.setText(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Receipt photo from the camera (request 1) or the album (request 2).
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(TopPayForActivity.this).sheet(R.menu.member_bottom_sheet).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Storage permission is asked before either source, because the camera
                        // result is saved to external storage and the album file is read from a
                        // file path.
                        onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                            @Override
                            public void onClick(boolean bool) {
                                // A denied permission shows a toast and starts neither source;
                                // which is the id of the menu item chosen in the sheet.
                                if (!bool) {
                                    Toast.makeText(mContext, "Please allow permission", Toast.LENGTH_SHORT).show();
                                } else if (which == R.id.camera) {
                                    // With no output URI given, the camera returns only a small
                                    // bitmap in the "data" extra, and onActivityResult saves that
                                    // bitmap.
                                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                                } else if (which == R.id.album) {
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                                }
                            }
                        });
                    }
                }).show();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(v, mContext);
                String amount = amountEt.getText().toString().trim();
                String number = numberEt.getText().toString().trim();
                // Checks run in order and stop at the first failure, so one message shows at a
                // time: bank, amount present, amount format, date, then number. fileList is sent
                // as it is, and it is empty when no photo was picked.
                if (TextUtils.isEmpty(bankIndex)) {
                    T.showShort(mContext, R.string.withdraw_select_bank);
                } else if (TextUtils.isEmpty(amount)) {
                    T.showShort(mContext, R.string.please_top_up_amount);
                } else if (!StringUtils.isAmount(amount)) {
                    T.showShort(mContext, R.string.topup_right_money);
                } else if (TextUtils.isEmpty(date)) {
                    T.showShort(mContext, R.string.top_pay_for_date_tips);
                } else if (TextUtils.isEmpty(number)) {
                    T.showShort(mContext, R.string.top_pay_for_number_tips);
                } else {
                    // The wait dialog is shown before the request is sent; the reply comes back
                    // with IDEN_SUBMIT.
                    onShowProgressDialog();
                    TopUpRequest.RequestTopupSubmit(mContext, TopPayForActivity.this, bankIndex, amount, date,
                            number, payway, fileList, IDEN_SUBMIT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored and keeps the earlier photo.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 1) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The file name is the current time to the second, so each capture in a new second
            // gets a new file.
            File path = new File(Environment.getExternalStorageDirectory(), "hkx/image/"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
            try {
                // The folders are created first, because FileOutputStream fails when the parent
                // folder is missing.
                path.getParentFile().mkdirs();
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
                // Writes the bitmap as JPEG at quality 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                setPhoto(path.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Failed to save photo", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            // The picked content URI is turned into a file path and compressed by Luban, which
            // leaves files under 100 KB as they are; the result comes back through the listener.
            Luban.with(mContext).ignoreBy(100).load(new File(FileUtils.getUriPath(mContext, data.getData())))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onSuccess(File file) {
                            setPhoto(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mContext, "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        }
    }

    /** One receipt photo: a new one replaces the old. */
    private void setPhoto(String path) {
        fileList.clear();
        fileList.add(path);
        // The preview decodes the saved file at full size.
        photoIv.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int action) {
        super.onRequestConnSuccess(result, action);
        switch (action) {
            case IDEN_BANK_LIST:
                // The parsed object replaces any earlier list, and both lists are cleared first so
                // that a repeated reply does not add the banks twice.
                bankObj = TopUpParser.parsePayList(mContext, result);
                bankIndexes.clear();
                bankNames.clear();
                // The key order of bankObj sets the order in which the banks appear in the picker.
                for (String key : bankObj.keySet()) {
                    bankIndexes.add(key);
                    bankNames.add(bankObj.getJSONObject(key).getString("bankname"));
                }
                break;
            case IDEN_SUBMIT:
                // The server message is shown and the screen closes, which takes the user back to
                // the screen below.
                T.showShort(mContext, result.getString("message"));
                finish();
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject result, int action) {
        super.onRequestDataError(result, action);
        // A data error on either request, bank list or submit, only shows the server message and
        // leaves the screen open.
        T.showShort(mContext, result.getString("message"));
    }
}
