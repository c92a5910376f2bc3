/*
 * Reads contacts from the Android contacts provider into UserBean objects. Each query method
 * fetches every contact ID from the Contacts table. For each ID it queries the Data table once per
 * MIMETYPES entry and the Phone table once, so n contacts cost 1 + 2n queries with the single
 * current type. Values reach the UserBean through setContact, setPhone and setPnbs, and a contact
 * is kept only when getContact is non-empty afterwards. The only shared state is the constructor's
 * Context and MIMETYPES, whose indices also pick the setter that receives a value.
 */
package com.prinero.runway.util.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import com.lib.common.log.LogUtils;
import com.lib.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactHelper {

    private Context mContext;
    /**
     * Index order matters because setContactSingleData switches on the index, and only index 0,
     * the structured-name type, is handled.
     */
    String[] MIMETYPES = {StructuredName.CONTENT_ITEM_TYPE,  };

    public ContactHelper(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 查询联系人 数量
     */
    public int queryContactsInfoCount() {
        // Counts the rows of the Contacts table, projecting only _ID because no values are read.
        ContentResolver cr = mContext.getContentResolver();
        Cursor contactsCursor = cr.query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, null, null, null);

        int count = contactsCursor.getCount();
        contactsCursor.close();
        return count;
    }

    public List<UserBean> queryContactsInfoUnsorted() {
        long starntime = System.currentTimeMillis();
        ContentResolver cr = mContext.getContentResolver();
        Cursor contactsCursor = cr.query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, null, null, null);

        List<UserBean> userBeans = new ArrayList<>();
        if (contactsCursor != null && contactsCursor.getCount() > 0) {
            if (contactsCursor.moveToFirst()) {
                do {
                    UserBean userBean = new UserBean();
                    // get contactId
                    //通过Contacts表查询的结果
                    String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(Contacts._ID));
                    // query other info
                    for (int i = 0; i < MIMETYPES.length; i++) {
                        // i is passed as the selector, so a new MIMETYPES entry needs a matching
                        // case in setContactSingleData or its values are dropped.
                        setContactSingleData(cr, contactId, MIMETYPES[i], i, userBean);
                    }

                    //查询联系人手机号Phone表创建Arraylist 集合
                    queryContactPhoneNumbers(cr, contactId, userBean);

                    // Contacts with no non-empty structured-name DATA1 are skipped, even when they
                    // have phone numbers.
                    if (!TextUtils.isEmpty(userBean.getContact())) {
                        userBeans.add(userBean);
                    }
                } while (contactsCursor.moveToNext());
            }
        }
        if (contactsCursor != null)
            contactsCursor.close();
        // Logs the milliseconds elapsed since starntime, then the whole list through its toString.
        LogUtils.e("===本地手机通讯录数据未排序 间隔时间:" + (System.currentTimeMillis() - starntime));
        LogUtils.e("===userBeans:" + userBeans);
        return userBeans;
    }


    /**
     * Same walk as queryContactsInfoUnsorted, without timing or logging. The list keeps the
     * provider's row order, and nothing here sorts it.
     */
    public List<UserBean> queryContactsInfo() {
        ContentResolver cr = mContext.getContentResolver();
        //获取Contacts表查询结果
        Cursor contactsCursor = cr.query(Contacts.CONTENT_URI, new String[]{Contacts._ID}, null, null, null);

        List<UserBean> datas = new ArrayList<>();
        if (contactsCursor != null && contactsCursor.getCount() > 0) {
            if (contactsCursor.moveToFirst()) {
                do {
                    UserBean userBean = new UserBean();
                    // get contactId
                    //通过Contacts表查询的结果
                    String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(Contacts._ID));
                    // query other info
                    for (int i = 0; i < MIMETYPES.length; i++) {
                        setContactSingleData(cr, contactId, MIMETYPES[i], i, userBean);
                    }

                    //查询联系人手机号Phone表创建Arraylist 集合
                    queryContactPhoneNumbers(cr, contactId, userBean);

                    if (!TextUtils.isEmpty(userBean.getContact())) {
                        datas.add(userBean);
                    }
                } while (contactsCursor.moveToNext());
            }
        }
        if (contactsCursor != null)
            contactsCursor.close();

        return datas;
    }


    /**
     * 获取名字的首字母用来组建字段
     */
    public String getFistCharacter(String resource) {
        // Returns the first UTF-16 char, so "abc" gives "a". Null or empty input gives an empty
        // string.
        if (!TextUtils.isEmpty(resource)) {
            return String.valueOf(resource.charAt(0));
        }
        return "";
    }


    /**
     * 获取查询的联系人信息
     */
    private void setContactSingleData(ContentResolver cr, String contactId, String MIMETYPE, int WhichSingle, UserBean userBean) {
        // query other info
        Cursor otherCursor = cr.query(Data.CONTENT_URI, new String[]{Data.DATA1, Data.DATA2},
                Data.CONTACT_ID + "=? AND " + ContactsContract.Contacts.Data.MIMETYPE + "='" + MIMETYPE + "'",
                new String[]{String.valueOf(contactId)}, null);
        // contactId is bound through the ? argument. When several rows match, each non-empty DATA1
        // overwrites the previous one, so the last row's value is kept.
        if (otherCursor != null && otherCursor.getCount() > 0) {
            if (otherCursor.moveToFirst()) {
                do {
                    String data1 = otherCursor.getString(otherCursor.getColumnIndex(Data.DATA1));
                    if (!TextUtils.isEmpty(data1)) {
                        // WhichSingle 0 comes from the structured-name type, whose DATA1 is the
                        // display name. Other indices fall through and set nothing.
                        switch (WhichSingle) {
                            case 0:
                                userBean.setContact(data1);
                                break;
                        }
                    }

                } while (otherCursor.moveToNext());
            }
        }
        if (otherCursor != null)
            otherCursor.close();
    }

    /**
     * 查询联系人手机号Phone表创建Arraylist 集合
     *
     * @param contactId 联系人ＩＤ
     */
    private void queryContactPhoneNumbers(ContentResolver cr, String contactId, UserBean userBean) {
        List<PhoneNumberBean> phoneNumberBeanList = new ArrayList<>();
        Cursor phones = cr.query(Phone.CONTENT_URI, new String[]{Phone.DATA1, Phone.DATA2}, Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                PhoneNumberBean phoneNumberBean = new PhoneNumberBean();

                //手机号只保留数字
                String phoneNumber = phones.getString(phones.getColumnIndex(Phone.DATA1));
                // Strips every non-digit, so "+1 (555) 010-2233" becomes "15550102233".
                phoneNumber = phoneNumber.replaceAll("[^\\d]", "");

                phoneNumberBean.setPhone(phoneNumber);

                // The first non-empty number becomes the primary phone. An empty digits-only
                // result leaves the slot open for a later row.
                if (TextUtils.isEmpty(userBean.getPhone()))
                    userBean.setPhone(phoneNumber);

                //手机号类型
                String type = phones.getString(phones.getColumnIndex(Phone.DATA2));
                // DATA2 holds the phone type code. A non-numeric or empty value leaves the bean's
                // type at 0, which reads as "other".
                if (!TextUtils.isEmpty(type) && StringUtils.isNumber(type))
                    phoneNumberBean.setType(Integer.parseInt(type));

                phoneNumberBeanList.add(phoneNumberBean);
            }
            phones.close();

            // When the cursor is non-null but no row gave a usable number, the primary phone
            // becomes "" instead of staying unset.
            if (TextUtils.isEmpty(userBean.getPhone()))
                userBean.setPhone("");
        }
        // Always called, so a contact with no phone rows, or a null cursor, still gets a list,
        // here empty.
        userBean.setPnbs(phoneNumberBeanList);
    }
}
