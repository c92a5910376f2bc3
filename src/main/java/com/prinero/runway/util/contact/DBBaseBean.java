package com.prinero.runway.util.contact;

/**
 * Common parent of the contact beans (UserBean, PhoneNumberBean, EmailBean, AddressBean). It adds
 * no fields, so a bean's JSON holds only its own fields.
 */
public class DBBaseBean {
}
