/*
 * Puts a full-screen real-name form over the host activity's content before the game may start,
 * unless an adult verification was stored earlier. The submit button checks the name and ID
 * locally, then posts them to the configured verification URL. An adult result is persisted and
 * ends in onSuccess. A minor result goes through handlerNonage, which allows play only on certain
 * days and only between 20:00 and 21:00. If the request fails, a local birth-date check decides
 * instead. The activity, listener and overlay are static fields shared by every callback, so init
 * must run before any of them fire.
 */
package com.lantavan.sdk.addiction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.sdk.LantaVanResolver;
import com.lantavan.sdk.R;
import com.lantavan.sdk.addiction.listener.OnAddictionListener;
import com.lantavan.sdk.addiction.net.HttpUtils;
import com.lantavan.sdk.addiction.net.date.HolidayBean;
import com.lantavan.sdk.addiction.report.AntiAddicationReportManager;
import com.lantavan.sdk.addiction.utils.IdCardUtil;
import com.lantavan.sdk.addiction.utils.SoftKeyboardUtil;
import com.lantavan.sdk.utils.NetWorkUtils;
import com.lantavan.sdk.utils.SharePreferenceUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiAddictionController {
    private static final String TAG = "AntiAddictionController";
    /**
     * Preference key for a boolean that only handlerAdult sets to true. init skips the whole form
     * while it reads true, and nothing in this class writes false or stores any result for minors.
     */
    private static final String SP_REAL_NAME_STATUS_KEY = "real_name_key";

    /**
     * Messages shown in the form's description view: the first two for failed local input checks,
     * the third when a minor is outside the allowed play window.
     */
    private static final String MSG_NAME_INVALID = "信息验证失败，请输入正确的姓名";
    private static final String MSG_NUMBER_INVALID = "信息验证失败，请输入正确的身份证信息";
    private static final String MSG_DATE_INVALID = "未在国家出版署下发通知规定时间内游戏";

    /**
     * The overlay currently attached, if any. init detaches the previous one before inflating a
     * new one, so repeated calls do not stack overlays.
     */
    private static View mAntiAddictionView;
    /**
     * Receives every outcome: onSuccess, or onFail with 0 for an empty or maintenance response, 1
     * for a name or ID the service rejects, 2 for a minor outside the play window, and 3 when
     * parsing, the age value or building the request throws.
     */
    private static OnAddictionListener mOnAddictionListener;
    /**
     * Set by init. The request-failure fallback uses it rather than the activity passed in when
     * the local check finds an adult.
     */
    public static Activity mActivity;

    private static final String IDENTITY_OFF = "off";

    /**
     * Caps an EditText at length characters by cutting the text inside onTextChanged and moving
     * the cursor to the end. The setText call fires the watcher again, but the text is then
     * exactly length long, so it stops there. Pasting 20 characters into the ID field, which is
     * capped at 18, keeps the first 18.
     */
    private static void setMaxLength(final EditText editText,final int length){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String msg = s.toString();
                int len = msg.length();
                if (len>length){
                    editText.setText(msg.substring(0,length));
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Reads the stored adult flag, which defaults to false when it was never written. The cast to
     * boolean needs getParam to return a Boolean here.
     */
    public static boolean getRealNameStatus(Activity activity) {
        return (boolean) SharePreferenceUtils.getParam(activity.getApplicationContext(), SP_REAL_NAME_STATUS_KEY, false);
    }

    public static void init(Activity activity, OnAddictionListener listener) {
        // The listener is stored before the null check. A call with a null activity therefore
        // still replaces the listener, but shows nothing and reports nothing.
        mOnAddictionListener = listener;
        if (activity == null){
            Log.e(TAG, "activity null return");
            return;
        }
        mActivity = activity;
        boolean realNameStatus = getRealNameStatus(activity);

        // An adult stored earlier ends init with onSuccess and no overlay. Every other case
        // records the launch time and sends the reports before the form is built, so these reports
        // repeat on each launch until an adult passes.
        if (realNameStatus) {
            mOnAddictionListener.onSuccess();
            Log.e(TAG, "上次已经实名认证通过 成年人,不弹防沉迷窗口 return");
            return;
        }else{
            AntiAddicationReportManager.saveFirstLaucherTime(activity);
            //打开18弹出防沉迷页面
            AntiAddicationReportManager.reportSecond_stay_18(activity);
            AntiAddicationReportManager.reportOpentimes_18(activity);
            AntiAddicationReportManager.reportSecond_stay_18_popup(activity);
        }

        removeView(mAntiAddictionView);

        // The overlay goes into the activity's content frame, on top of the app's own views, and
        // is added only after all its handlers are wired.
        ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        int orientation = activity.getResources().getConfiguration().orientation;

        // Portrait picks the portrait layout; any other orientation value, including undefined,
        // uses the landscape one.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAntiAddictionView = View.inflate(activity, R.layout.antiaddiction_layout_port, null);
            Log.e(TAG, "竖屏");
        } else {
            mAntiAddictionView = View.inflate(activity, R.layout.antiaddiction_layout_land, null);
            Log.e(TAG, "横屏");
        }
        mAntiAddictionView.requestFocus();
        EditText etRealName = mAntiAddictionView.findViewById(R.id.et_realname);
        EditText etIdNumber = mAntiAddictionView.findViewById(R.id.et_number);
        setMaxLength(etIdNumber,18);
        setMaxLength(etRealName,10);
        TextView tvDesc = mAntiAddictionView.findViewById(R.id.tv_desc);
        TextView tvCommit = mAntiAddictionView.findViewById(R.id.tv_commit);
        //适龄提示说明
        ImageView ivRightAge = mAntiAddictionView.findViewById(R.id.iv_RightAge);
        LinearLayout llRightAge = mAntiAddictionView.findViewById(R.id.ll_rightAge);
        TextView tvClose = mAntiAddictionView.findViewById(R.id.tv_close);
        TextView tvGameDec = mAntiAddictionView.findViewById(R.id.tv_gameDesc);
        tvGameDec.setText(LantaVanResolver.getInstance().getGameDesc());

        // The close and icon handlers only hide and show the age-rating panel and have no effect
        // on verification.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRightAge.setVisibility(View.GONE);
            }
        });

        ivRightAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRightAge.setVisibility(View.VISIBLE);
            }
        });


        // The description view starts hidden and is hidden again on every submit, so only the
        // latest error stays visible.
        tvDesc.setVisibility(View.GONE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDesc.setVisibility(View.GONE);
                String name = etRealName.getText().toString().trim();
                String idNumber = etIdNumber.getText().toString().trim();
                Log.e(TAG, "name and idNumber submitted");
                // Checks run in order and stop at the first failure: an empty trimmed name, then
                // an ID that isValidCard rejects, each showing its message. With no network the
                // click returns silently, with no message and no listener call.
                if (TextUtils.isEmpty(name)) {
                    showMsgTextView(tvDesc, MSG_NAME_INVALID);
                    Log.e(TAG, "名字不能为空");
                    return;
                }

                if (!IdCardUtil.isValidCard(idNumber)) {
                    showMsgTextView(tvDesc, MSG_NUMBER_INVALID);
                    Log.e(TAG, "不是有效的身份证号码");
                    return;
                }
                if (!NetWorkUtils.isNetworkAvailable(activity)) {

                    return;
                }

                //发送实名认证信息
                checkAutonym(name, idNumber, activity, tvDesc);

            }
        });
        viewGroup.addView(mAntiAddictionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    }

    /**
     * Sends the name and ID as a form-encoded body with an "APPCODE" Authorization header built
     * from the configured app code. The response is parsed in the callback, then judged on the UI
     * thread. A failed request falls back to a local birth-date check.
     */
    private static void checkAutonym(String name, final String idNumber, final Activity activity, final TextView tvDesc) {


        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "APPCODE " + LantaVanResolver.getInstance().getAliyunAppCode());

        try {
            //请求body参数
            String body = "idNo=" + URLEncoder.encode(idNumber, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8");
            HttpUtils.doPostAsyn(LantaVanResolver.getInstance().getAliyunAuthUrl(), map, body, new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(final String result) {
                    Log.e(TAG, "result=" + result);
                    try {
                        // A body that is not JSON throws JSONException and ends in onFail(3) with
                        // the form unchanged.
                        JSONObject jsonObject = new JSONObject(result);
                        //解析返回的数据
                        final String respMessage = jsonObject.optString("respMessage");

                        // The decision touches views and calls the listener, so it is posted to
                        // the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Known messages are matched exactly. The ID and name rejections
                                // show the message and give onFail(1); maintenance shows it and
                                // gives onFail(0). Any other non-empty message counts as a pass,
                                // and the age field is read.
                                if (TextUtils.isEmpty(respMessage)) {
                                    //认证失败
                                    mOnAddictionListener.onFail(0);
                                    return;
                                }
                                try {
                                    if (respMessage.equals("无此身份证号码")) {
                                        showMsgTextView(tvDesc, respMessage);
                                        mOnAddictionListener.onFail(1);
                                    } else if (respMessage.equals("开户名不能包含特殊字符")) {
                                        //姓名验证错误
                                        showMsgTextView(tvDesc, respMessage);
                                        mOnAddictionListener.onFail(1);
                                    } else if (respMessage.equals("身份证信息不匹配")) {
                                        //身份证信息错误
                                        showMsgTextView(tvDesc, respMessage);
                                        mOnAddictionListener.onFail(1);
                                    } else if (respMessage.equals("系统维护，请稍后再试")) {
                                        showMsgTextView(tvDesc, respMessage);
                                        mOnAddictionListener.onFail(0);
                                    } else {
                                        // The age arrives as a string. A missing or non-numeric
                                        // value makes parseInt throw, and the catch below turns
                                        // that into onFail(3). For example, age "17" goes to
                                        // handlerNonage and "18" goes to handlerAdult.
                                        int age = Integer.parseInt(jsonObject.optString("age"));

                                        if (age >= 18) {
                                            // In both branches the minor flag is saved through the
                                            // report manager before the matching report and
                                            // handler run.
                                            AntiAddicationReportManager.setNonage(activity,false);
                                            //成年用户
                                            AntiAddicationReportManager.reportAdult(activity);
                                            handlerAdult(activity);
                                        } else {
                                            AntiAddicationReportManager.setNonage(activity,true);
                                            //未成年人安装游戏
                                            AntiAddicationReportManager.reportInstall_18(activity);
                                            handlerNonage(activity, tvDesc);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mOnAddictionListener.onFail(3);
                                }
                            }

                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mOnAddictionListener.onFail(3);
                    }


                }

                @Override
                public void onFail() {
                    //认证失败 走本地判断 18岁可以进行游戏
                    boolean isAdult = IdCardUtil.checkAdult(IdCardUtil.getBirthDate(idNumber));
                    if (isAdult) {
                        handlerAdult(mActivity);
                    } else {
                        handlerNonage(activity, tvDesc);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request end here with onFail(3).
            e.printStackTrace();

            mOnAddictionListener.onFail(3);
        }
    }

    /**
     * Persists the adult flag so that later init calls skip the form, then removes the overlay,
     * hides the keyboard and reports success.
     */
    private static void handlerAdult(Activity activity) {
        SharePreferenceUtils.setParam(activity.getApplicationContext(), SP_REAL_NAME_STATUS_KEY, true);
        removeView(mAntiAddictionView);
        SoftKeyboardUtil.hideSoftKeyboard(activity);
        mOnAddictionListener.onSuccess();
    }

    /**
     * Decides whether a verified minor may play right now. Play is allowed only on a permitted day
     * and between 20:00 and 21:00 device time. In that case the overlay is removed, a service is
     * started with today's 21:00 as its time, and onSuccess fires. Otherwise the form stays up
     * showing the date message and onFail(2) fires.
     */
    private static void handlerNonage(Activity activity, TextView tvDesc) {

        // The table is rebuilt on every call. Type "2" entries, which the comments below call
        // weekend make-up workdays, are checked only on Saturday and Sunday. Type "1" entries,
        // called holidays below, are checked only from Monday to Thursday. A date past the end of
        // the table matches no entry.
        List<HolidayBean> holidayList = new ArrayList<>();
        holidayList.add(new HolidayBean("2022-01-01", "1"));
        holidayList.add(new HolidayBean("2022-01-02", "1"));
        holidayList.add(new HolidayBean("2022-01-03", "1"));
        holidayList.add(new HolidayBean("2022-01-29", "2"));
        holidayList.add(new HolidayBean("2022-01-30", "2"));
        holidayList.add(new HolidayBean("2022-01-31", "1"));
        holidayList.add(new HolidayBean("2022-02-01", "1"));
        holidayList.add(new HolidayBean("2022-02-02", "1"));
        holidayList.add(new HolidayBean("2022-02-03", "1"));
        holidayList.add(new HolidayBean("2022-02-04", "1"));
        holidayList.add(new HolidayBean("2022-02-05", "1"));
        holidayList.add(new HolidayBean("2022-02-06", "1"));
        holidayList.add(new HolidayBean("2022-04-02", "2"));
        holidayList.add(new HolidayBean("2022-04-03", "1"));
        holidayList.add(new HolidayBean("2022-04-04", "1"));
        holidayList.add(new HolidayBean("2022-04-05", "1"));
        holidayList.add(new HolidayBean("2022-04-24", "2"));
        holidayList.add(new HolidayBean("2022-04-30", "1"));
        holidayList.add(new HolidayBean("2022-05-01", "1"));
        holidayList.add(new HolidayBean("2022-05-02", "1"));
        holidayList.add(new HolidayBean("2022-05-03", "1"));
        holidayList.add(new HolidayBean("2022-05-04", "1"));
        holidayList.add(new HolidayBean("2022-05-07", "2"));
        holidayList.add(new HolidayBean("2022-06-03", "1"));
        holidayList.add(new HolidayBean("2022-06-04", "1"));
        holidayList.add(new HolidayBean("2022-06-05", "1"));
        holidayList.add(new HolidayBean("2022-09-10", "1"));
        holidayList.add(new HolidayBean("2022-09-11", "1"));
        holidayList.add(new HolidayBean("2022-09-12", "1"));
        holidayList.add(new HolidayBean("2022-10-01", "1"));
        holidayList.add(new HolidayBean("2022-10-02", "1"));
        holidayList.add(new HolidayBean("2022-10-03", "1"));
        holidayList.add(new HolidayBean("2022-10-04", "1"));
        holidayList.add(new HolidayBean("2022-10-05", "1"));
        holidayList.add(new HolidayBean("2022-10-06", "1"));
        holidayList.add(new HolidayBean("2022-10-07", "1"));
        holidayList.add(new HolidayBean("2022-10-08", "2"));
        holidayList.add(new HolidayBean("2022-10-09", "2"));
        holidayList.add(new HolidayBean("2022-12-31", "1"));
        holidayList.add(new HolidayBean("2023-01-01", "1"));
        holidayList.add(new HolidayBean("2023-01-02", "1"));
        holidayList.add(new HolidayBean("2023-01-21", "1"));
        holidayList.add(new HolidayBean("2023-01-22", "1"));
        holidayList.add(new HolidayBean("2023-01-23", "1"));
        holidayList.add(new HolidayBean("2023-01-24", "1"));
        holidayList.add(new HolidayBean("2023-01-25", "1"));
        holidayList.add(new HolidayBean("2023-01-26", "1"));
        holidayList.add(new HolidayBean("2023-01-27", "1"));
        holidayList.add(new HolidayBean("2023-01-28", "2"));
        holidayList.add(new HolidayBean("2023-01-29", "2"));
        holidayList.add(new HolidayBean("2023-04-05", "1"));
        holidayList.add(new HolidayBean("2023-04-23", "2"));
        holidayList.add(new HolidayBean("2023-04-29", "1"));
        holidayList.add(new HolidayBean("2023-04-30", "1"));
        holidayList.add(new HolidayBean("2023-05-01", "1"));
        holidayList.add(new HolidayBean("2023-05-02", "1"));
        holidayList.add(new HolidayBean("2023-05-03", "1"));
        holidayList.add(new HolidayBean("2023-05-06", "2"));
        holidayList.add(new HolidayBean("2023-06-22", "1"));
        holidayList.add(new HolidayBean("2023-06-23", "1"));
        holidayList.add(new HolidayBean("2023-06-24", "1"));
        holidayList.add(new HolidayBean("2023-06-25", "2"));
        holidayList.add(new HolidayBean("2023-09-29", "1"));
        holidayList.add(new HolidayBean("2023-09-30", "1"));
        holidayList.add(new HolidayBean("2023-10-01", "1"));
        holidayList.add(new HolidayBean("2023-10-02", "1"));
        holidayList.add(new HolidayBean("2023-10-03", "1"));
        holidayList.add(new HolidayBean("2023-10-04", "1"));
        holidayList.add(new HolidayBean("2023-10-05", "1"));
        holidayList.add(new HolidayBean("2023-10-06", "1"));
        holidayList.add(new HolidayBean("2023-10-07", "2"));
        holidayList.add(new HolidayBean("2023-10-08", "2"));
        holidayList.add(new HolidayBean("2023-12-30", "1"));
        holidayList.add(new HolidayBean("2023-12-31", "1"));
        holidayList.add(new HolidayBean("2024-01-01", "1"));
        holidayList.add(new HolidayBean("2024-02-04", "2"));
        holidayList.add(new HolidayBean("2024-02-10", "1"));
        holidayList.add(new HolidayBean("2024-02-11", "1"));
        holidayList.add(new HolidayBean("2024-02-12", "1"));
        holidayList.add(new HolidayBean("2024-02-13", "1"));
        holidayList.add(new HolidayBean("2024-02-14", "1"));
        holidayList.add(new HolidayBean("2024-02-15", "1"));
        holidayList.add(new HolidayBean("2024-02-16", "1"));
        holidayList.add(new HolidayBean("2024-02-17", "1"));
        holidayList.add(new HolidayBean("2024-02-18", "2"));
        holidayList.add(new HolidayBean("2024-04-04", "1"));
        holidayList.add(new HolidayBean("2024-04-05", "1"));
        holidayList.add(new HolidayBean("2024-04-06", "1"));
        holidayList.add(new HolidayBean("2024-04-07", "2"));
        holidayList.add(new HolidayBean("2024-04-28", "2"));
        holidayList.add(new HolidayBean("2024-05-01", "1"));
        holidayList.add(new HolidayBean("2024-05-02", "1"));
        holidayList.add(new HolidayBean("2024-05-03", "1"));
        holidayList.add(new HolidayBean("2024-05-04", "1"));
        holidayList.add(new HolidayBean("2024-05-05", "1"));
        holidayList.add(new HolidayBean("2024-05-11", "2"));
        holidayList.add(new HolidayBean("2024-06-08", "1"));
        holidayList.add(new HolidayBean("2024-06-09", "1"));
        holidayList.add(new HolidayBean("2024-06-10", "1"));
        holidayList.add(new HolidayBean("2024-09-14", "2"));
        holidayList.add(new HolidayBean("2024-09-15", "1"));
        holidayList.add(new HolidayBean("2024-09-16", "1"));
        holidayList.add(new HolidayBean("2024-09-17", "1"));
        holidayList.add(new HolidayBean("2024-09-29", "2"));
        holidayList.add(new HolidayBean("2024-10-01", "1"));
        holidayList.add(new HolidayBean("2024-10-02", "1"));
        holidayList.add(new HolidayBean("2024-10-03", "1"));
        holidayList.add(new HolidayBean("2024-10-04", "1"));
        holidayList.add(new HolidayBean("2024-10-05", "1"));
        holidayList.add(new HolidayBean("2024-10-06", "1"));
        holidayList.add(new HolidayBean("2024-10-07", "1"));
        holidayList.add(new HolidayBean("2024-10-12", "2"));
        holidayList.add(new HolidayBean("2025-01-01", "1"));
        holidayList.add(new HolidayBean("2025-01-26", "2"));
        holidayList.add(new HolidayBean("2025-01-28", "1"));
        holidayList.add(new HolidayBean("2025-01-29", "1"));
        holidayList.add(new HolidayBean("2025-01-30", "1"));
        holidayList.add(new HolidayBean("2025-01-31", "1"));
        holidayList.add(new HolidayBean("2025-02-01", "1"));
        holidayList.add(new HolidayBean("2025-02-02", "1"));
        holidayList.add(new HolidayBean("2025-02-03", "1"));
        holidayList.add(new HolidayBean("2025-02-04", "1"));
        holidayList.add(new HolidayBean("2025-02-08", "2"));
        holidayList.add(new HolidayBean("2025-04-04", "1"));
        holidayList.add(new HolidayBean("2025-04-05", "1"));
        holidayList.add(new HolidayBean("2025-04-06", "1"));
        holidayList.add(new HolidayBean("2025-04-27", "2"));
        holidayList.add(new HolidayBean("2025-05-01", "1"));
        holidayList.add(new HolidayBean("2025-05-02", "1"));
        holidayList.add(new HolidayBean("2025-05-03", "1"));
        holidayList.add(new HolidayBean("2025-05-04", "1"));
        holidayList.add(new HolidayBean("2025-05-05", "1"));
        holidayList.add(new HolidayBean("2025-05-31", "1"));
        holidayList.add(new HolidayBean("2025-06-01", "1"));
        holidayList.add(new HolidayBean("2025-06-02", "1"));
        holidayList.add(new HolidayBean("2025-09-28", "2"));
        holidayList.add(new HolidayBean("2025-10-01", "1"));
        holidayList.add(new HolidayBean("2025-10-02", "1"));
        holidayList.add(new HolidayBean("2025-10-03", "1"));
        holidayList.add(new HolidayBean("2025-10-04", "1"));
        holidayList.add(new HolidayBean("2025-10-05", "1"));
        holidayList.add(new HolidayBean("2025-10-06", "1"));
        holidayList.add(new HolidayBean("2025-10-07", "1"));
        holidayList.add(new HolidayBean("2025-10-08", "1"));
        holidayList.add(new HolidayBean("2025-10-11", "2"));
        holidayList.add(new HolidayBean("2026-01-01", "1"));
        holidayList.add(new HolidayBean("2026-01-02", "1"));
        holidayList.add(new HolidayBean("2026-01-03", "1"));
        holidayList.add(new HolidayBean("2026-01-04", "2"));
        holidayList.add(new HolidayBean("2026-02-14", "2"));
        holidayList.add(new HolidayBean("2026-02-15", "1"));
        holidayList.add(new HolidayBean("2026-02-16", "1"));
        holidayList.add(new HolidayBean("2026-02-17", "1"));
        holidayList.add(new HolidayBean("2026-02-18", "1"));
        holidayList.add(new HolidayBean("2026-02-19", "1"));
        holidayList.add(new HolidayBean("2026-02-20", "1"));
        holidayList.add(new HolidayBean("2026-02-21", "1"));
        holidayList.add(new HolidayBean("2026-02-22", "1"));
        holidayList.add(new HolidayBean("2026-02-23", "1"));
        holidayList.add(new HolidayBean("2026-02-28", "2"));
        holidayList.add(new HolidayBean("2026-04-04", "1"));
        holidayList.add(new HolidayBean("2026-04-05", "1"));
        holidayList.add(new HolidayBean("2026-04-06", "1"));
        holidayList.add(new HolidayBean("2026-05-01", "1"));
        holidayList.add(new HolidayBean("2026-05-02", "1"));
        holidayList.add(new HolidayBean("2026-05-03", "1"));
        holidayList.add(new HolidayBean("2026-05-04", "1"));
        holidayList.add(new HolidayBean("2026-05-05", "1"));
        holidayList.add(new HolidayBean("2026-05-09", "2"));
        holidayList.add(new HolidayBean("2026-06-19", "1"));
        holidayList.add(new HolidayBean("2026-06-20", "1"));
        holidayList.add(new HolidayBean("2026-06-21", "1"));
        holidayList.add(new HolidayBean("2026-09-20", "2"));
        holidayList.add(new HolidayBean("2026-09-25", "1"));
        holidayList.add(new HolidayBean("2026-09-26", "1"));
        holidayList.add(new HolidayBean("2026-09-27", "1"));
        holidayList.add(new HolidayBean("2026-10-01", "1"));
        holidayList.add(new HolidayBean("2026-10-02", "1"));
        holidayList.add(new HolidayBean("2026-10-03", "1"));
        holidayList.add(new HolidayBean("2026-10-04", "1"));
        holidayList.add(new HolidayBean("2026-10-05", "1"));
        holidayList.add(new HolidayBean("2026-10-06", "1"));
        holidayList.add(new HolidayBean("2026-10-07", "1"));
        holidayList.add(new HolidayBean("2026-10-10", "2"));
        //判断该天是否可以进行游戏
        boolean isCanPlayThisDay = false;

        // The current date and weekday come from the device clock and default time zone.
        // Calendar.MONTH counts from zero, hence the +1 so it can be compared with the parsed
        // entries.
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int iYear = calendar.get(Calendar.YEAR);
        int iMonth = calendar.get(Calendar.MONTH) + 1;
        int iDate = calendar.get(Calendar.DATE);

        // Friday is always allowed, whatever the table holds.
        if (dayOfWeek == Calendar.FRIDAY) {
            Log.e(TAG, "周五能玩游戏");
            isCanPlayThisDay = true;
        } else if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            //周六周日必须要确定今天是否为补班日。
            try {
                // Saturday and Sunday: each type "2" entry that does not match today sets the flag
                // true, and a match sets it false and stops the loop. So a weekend day is allowed
                // unless it is listed as type "2"; with no type "2" entries at all, the flag would
                // stay false.
                for (HolidayBean holiday : holidayList) {
                    String date = holiday.getDate();
                    String dateType = holiday.getDateType();

                    if ("2".equals(dateType)){//周末补班
                        // A new SimpleDateFormat is built for each entry. A parse failure leaves
                        // the loop through the catch below and keeps whatever flag value had been
                        // reached.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date parse = simpleDateFormat.parse(date);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(parse);
                        //实体类中的日期
                        int year = instance.get(Calendar.YEAR);
                        int month = instance.get(Calendar.MONTH) + 1;
                        int day = instance.get(Calendar.DATE);
                        //当前的日期 如果补班日期包含当前的日期 不能玩游戏 isCanPlayThisDay = false
                        if (iYear == year &&
                                iMonth == month
                                &&
                                iDate == day) {
                            isCanPlayThisDay = false;
                            Log.e(TAG, "当天补班 不能玩游戏");
                            break;
                        } else {
                            isCanPlayThisDay = true;
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (dayOfWeek == Calendar.MONDAY || dayOfWeek == Calendar.TUESDAY || dayOfWeek == Calendar.WEDNESDAY || dayOfWeek == Calendar.THURSDAY) {
            //周一到周四
            try {
                // Monday to Thursday: each type "1" entry that does not match resets the flag to
                // false, and a match sets it true and stops. So only a weekday listed as type "1"
                // is allowed; a Tuesday in the list passes, and any other Tuesday does not.
                for (HolidayBean holiday : holidayList) {
                    String date = holiday.getDate();
                    String dateType = holiday.getDateType();
                    if ("1".equals(dateType)){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        Date parse = dateFormat.parse(date);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(parse);
                        int year = instance.get(Calendar.YEAR);
                        int month = instance.get(Calendar.MONTH) + 1;
                        int day = instance.get(Calendar.DATE);
                        //当前的日期 如果放假日期包含当前的日期 可以玩游戏 isCanPlayThisDay = true
                        if (iYear == year &&
                                iMonth == month
                                &&
                                iDate == day) {
                            isCanPlayThisDay = true;
                            Log.e(TAG, "周一到周四中 属于放假当天可以玩游戏");
                            break;
                        } else {
                            isCanPlayThisDay = false;

                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isCanPlayThisDay) {
        //判断当前时间是否是晚上8:00-9:00
            Calendar beforeCalendar = Calendar.getInstance();
            // The two bounds are today's 20:00:00 and 21:00:00, taken from fresh Calendar
            // instances on the device clock.
            beforeCalendar.set(Calendar.HOUR_OF_DAY,20);
            beforeCalendar.set(Calendar.MINUTE,0);
            beforeCalendar.set(Calendar.SECOND,0);
            long beforeTime = beforeCalendar.getTimeInMillis();

            Calendar afterCalendar = Calendar.getInstance();
            afterCalendar.set(Calendar.HOUR_OF_DAY,21);
            afterCalendar.set(Calendar.MINUTE,0);
            afterCalendar.set(Calendar.SECOND,0);
            long afterTime = afterCalendar.getTimeInMillis();

            long currentTimeMillis = System.currentTimeMillis();
            boolean isPlay = false;
            // Both comparisons are inclusive; for example, 20:30 passes and 21:05 fails.
            if (currentTimeMillis>=beforeTime&&currentTimeMillis<=afterTime){
                //在该时间段内 可以进行游戏
                Log.e(TAG, "周五 周六 周日 和 节假日晚上8点到9点可以玩游戏");
                isPlay = true;
            }else {
                isPlay =false;
            }

            if (isPlay) {
            removeView(mAntiAddictionView);
            SoftKeyboardUtil.hideSoftKeyboard(activity);
            Log.e(TAG, "当天能玩游戏，到设置21点防沉迷提醒");
            Calendar calendar1 = Calendar.getInstance();
            //当天的21点
            calendar1.set(Calendar.HOUR_OF_DAY, 21);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            // This is today's 21:00 in milliseconds. An approval at 20:15 gives a value 45 minutes
            // ahead, which is passed to the service as the "notifi_time" extra.
            long timeInMillis = calendar1.getTimeInMillis();
            Log.e(TAG, "当前时间:" + System.currentTimeMillis());
            Log.e(TAG, "防沉迷开启时间:" + timeInMillis);

            Intent intentService = new Intent(activity, AntiAddcationServer.class);
            intentService.putExtra("notifi_time", timeInMillis);
            activity.startService(intentService);
            mOnAddictionListener.onSuccess();
        } else {
            // The overlay stays attached with the date message shown, and no service is started.
            showMsgTextView(tvDesc, MSG_DATE_INVALID);
            mOnAddictionListener.onFail(2);
            Log.e(TAG, "当天能玩，但不在8：00-9：00");
        }
    }else {
            // The same message and code are used whether the day or the hour check failed, so the
            // listener cannot tell the two apart.
            showMsgTextView(tvDesc, MSG_DATE_INVALID);
            mOnAddictionListener.onFail(2);
            Log.e(TAG, "当天不能玩");
        }



    }

    /**
     * Shows msg in the description view; the submit handler hides it again on the next click.
     */
    private static void showMsgTextView(TextView tvDesc, String msg) {
        tvDesc.setText(msg);
        tvDesc.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the static field of the same name. A null view or one already detached
     * is a no-op, so calling this twice does nothing extra.
     */
    private static void removeView(View mAntiAddictionView) {
        if (mAntiAddictionView != null && mAntiAddictionView.getParent() != null) {
            ((ViewGroup) mAntiAddictionView.getParent()).removeView(mAntiAddictionView);
        }
    }


    /**
     * Stops the service that handlerNonage starts with the play cutoff time.
     */
    public static void stopServer(Context context) {
        context.stopService(new Intent(context, AntiAddcationServer.class));
    }
}
