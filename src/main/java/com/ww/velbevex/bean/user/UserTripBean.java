/*
 * Describes a user's current ride order: bike and lock identifiers, Bluetooth MAC, password,
 * pricing text and lock-type codes, all stored as strings. Three checks read these fields.
 * isBatchSupport accepts only batches "1" to "3". isTripValid asks for more data as the batch
 * number rises, using TextFormatter.isMacAddress for the MAC. needStartTrip decides from
 * otherLockType alone.
 */
package com.ww.velbevex.bean.user;

import android.text.TextUtils;

import com.ww.velbevex.utils.TextFormatter;

import java.io.Serializable;

public class UserTripBean implements Serializable {

    /**
     * isTripValid and isBatchSupport compare against the literals "1", "2" and "3" rather than
     * these constants, so changing a value here does not change those checks.
     */
    public static final String BATCH_1 = "1";
    public static final String BATCH_2 = "2";
    public static final String BATCH_3 = "3";
    public static final String TYPE_HE_CHUAN = "2";
    public static final String TYPE_SHEN_ZHEN = "1";

    private static final long serialVersionUID = 1937026587456182965L;

    private String unit_min;
    private String unit_price;
    private String device_id;

    private String id;
    private String bicycle_code;
    private String password;
    private String created;
    private String bluetooth_mac;
    private String is_free;
    private String batch;

    private String orderType;
    private String otherLockType;
    private String rackCommand;
    private String price_text;

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public boolean isFree() {
        // Only the exact string "1" means free; null or any other value returns false.
        return "1".equals(is_free);
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getBluetooth_mac() {
        return bluetooth_mac;
    }

    public void setBluetooth_mac(String bluetooth_mac) {
        this.bluetooth_mac = bluetooth_mac;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBicycle_code() {
        return bicycle_code;
    }

    public void setBicycle_code(String bicycle_code) {
        this.bicycle_code = bicycle_code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUnit_min() {
        return unit_min;
    }

    public void setUnit_min(String unit_min) {
        this.unit_min = unit_min;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * 判断行程是否有效
     *
     * @return true - 有效
     */
    public boolean isTripValid() {
        //批次1无需校验
        if ("1".equals(batch)) {
            // Batch "1" returns true at once, so its MAC and password may be empty.
            return true;
        }

        //其他批次要mac地址
        boolean result = !TextUtils.isEmpty(this.bluetooth_mac) && TextFormatter.isMacAddress(this.bluetooth_mac);
        // result is true only when the MAC is non-empty and passes TextFormatter.isMacAddress.
        // Without that, every batch other than "1", including a null batch, is invalid.
        if (!result) {
            return false;
        }

        //批次3还要密码
        if ("3".equals(batch)) {
            // Batch "3" also needs a non-empty password. With a valid MAC, password "" gives false
            // and "1234" gives true.
            return !TextUtils.isEmpty(password);
        } else {
            // Reached for batch "2" and for any other value, null included, once the MAC is valid.
            // result is true here, so a null batch with a valid MAC counts as valid, although
            // isBatchSupport rejects it.
            return result;
        }
    }

    /**
     * 已实现的单车
     *
     * @return true
     */
    public boolean isBatchSupport() {
        // Only exactly "1", "2" or "3" pass; null, "" or "4" gives false. isTripValid does not
        // call this method, so check both when the batch must be a known one.
        return "1".equals(batch) || "2".equals(batch) || "3".equals(batch);
    }

    /**
     * 获取第三方锁类型
     *
     * @return
     */
    public String getOtherLockType() {
        return otherLockType;
    }

    public void setOtherLockType(String otherLockType) {
        this.otherLockType = otherLockType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRackCommand() {
        return rackCommand;
    }

    public void setRackCommand(String rackCommand) {
        this.rackCommand = rackCommand;
    }

    /**
     * 是否需要开锁链接服务器
     *
     * @return
     */
    public boolean needStartTrip() {
        // Returns false only when otherLockType is exactly "1"; null, "" and any other code such
        // as "2" give true.
        return TextUtils.isEmpty(otherLockType) || !"1".equals(otherLockType);
    }
}
