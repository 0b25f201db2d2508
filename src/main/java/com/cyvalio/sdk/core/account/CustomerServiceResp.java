/*
 * Decodes a list of CustomerService entries from the array under "a" inside the object keyed
 * "CustomerServiceResp". The list is exposed through getCustomerServices and through the public
 * field. The class only reads JSON.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceResp implements JsonInfo {

    private static final String TYPE_NAME = "CustomerServiceResp";

    private final String customerServicesKey = "a";

    private JSONArray customerServicesArray = null;
    public ArrayList<CustomerService> customerServices = new ArrayList<CustomerService>();

    /**
     * Null input, a missing wrapper, or a missing or non-array "a" leaves the list as it is.
     * Entries are appended without clearing, so parsing two responses into one object concatenates
     * them. An element that is not an object throws and stops the loop.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        JSONObject data = (JSONObject) jsonData.opt(getTypeName());
        if (data == null) {
            return;
        }

        try {
            customerServicesArray = data.optJSONArray(customerServicesKey);
            //客服列表
            if (customerServicesArray != null && customerServicesArray.length() > 0) {

                for (int i = 0, length = customerServicesArray.length(); i < length; i++) {

                    CustomerService customerService = new CustomerService();
                    customerService.fromJson(customerServicesArray.getJSONObject(i));
                    customerServices.add(customerService);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    public ArrayList<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(ArrayList<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }
}
