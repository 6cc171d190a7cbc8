/*
 * Builds the JSON request bodies sent to the gateway, with one static method per service, each
 * returning the serialized string. Every method fills a fresh JSONObject with "os" set to
 * "android", a "transDate" and a "servicename" naming the operation, then adds that service's own
 * fields. Most methods stamp transDate with CommonUtils.currentTimestamp(), while
 * verifyPayByBankRequest and payByBankConfirmRequest take it from the caller. A JSONException is
 * only printed, so the method still returns the object as filled up to the failing put. No state
 * is kept between calls.
 */
package com.lanterex.json;

import com.lanterex.lib.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders and declares no fields, so each call depends only on its arguments
 * and the current timestamp.
 */
public final class RequestBuilder {

    /**
     * The bank list request needs no caller input beyond the common keys and a fixed version of 1.
     */
    public static String getBankListRequest()
    {
        JSONObject data = new JSONObject();
        try {
            data.put("os", "android");
            data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "GetBankList");
            data.put("version", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

	/**
	 * Sends only the account ID beside the common keys; e.g. for accountID 7 the output holds
	 * "accountID":7, in whatever key order JSONObject emits.
	 */
	public static String getSendOdpRequest(int accountID)
	{
		JSONObject data = new JSONObject();
		try {
			data.put("os", "android");
			data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "SendODP");
			data.put("accountID", accountID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data.toString();
	}

    /**
     * A null String argument such as email makes JSONObject.put drop that key instead of writing a
     * JSON null, so the key is absent from the output.
     */
    public static String createOrderRequest(int appID, String passConnect, String userNameSaler, String accountName, int amount, String email, String description)
    {
        JSONObject data = new JSONObject();
        try {
            data.put("os", "android");
            data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "CreateOrder");
            data.put("appID", appID);
            data.put("passConnect", passConnect);
            data.put("userNameSaler", userNameSaler);
            data.put("accountName", accountName);
            data.put("amount", amount);
            data.put("email", email);
            data.put("description", description);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Sets "pendingDay" to 0 on every call; sign and orderCode arrive already computed and are
     * written without any check here.
     */
    public static String payByPaygateRequest(int appID, String userNameSaler, String accountName, String password, int amount, String description, String orderCode, String sign)
    {
        JSONObject data = new JSONObject();
        try {

            data.put("os", "android");
            data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "PayByPaygate");
            data.put("appID", appID);
            data.put("userNameSaler", userNameSaler);
            data.put("accountName", accountName);
            data.put("password", password);
            data.put("amount", amount);
            data.put("description", description);
            data.put("orderCode", orderCode);
            data.put("sign", sign);
            data.put("pendingDay", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

	/**
	 * Uses the same service name and fields as payByPaygateRequest, plus otp, otpType and
	 * accountID, so the two requests differ only in those extra keys.
	 */
	public static String payByPaygateOtpRequest(int appID, String userNameSaler, String accountName, String password, int amount, String description, String orderCode, String sign, String otp, int otpType, int accountId)
	{
		JSONObject data = new JSONObject();
		try {

			data.put("os", "android");
			data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "PayByPaygate");
			data.put("appID", appID);
			data.put("userNameSaler", userNameSaler);
			data.put("accountName", accountName);
			data.put("password", password);
			data.put("amount", amount);
			data.put("description", description);
			data.put("orderCode", orderCode);
			data.put("sign", sign);
			data.put("otp", otp);
			data.put("otpType", otpType);
			data.put("accountID", accountId);
			data.put("pendingDay", 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data.toString();
	}

    /**
     * transDate is written as given rather than stamped here. The key literals, including
     * "parnertPass", "loginaccount" and "CardHolderDate", go out exactly as written, so renaming
     * Java parameters is harmless but editing these strings changes the request.
     */
    public static String verifyPayByBankRequest(String transDate, int appID,
                                                String partnerPass, int amount, int bankID, String loginAccount,
                                                String description, String userNameSaler, String orderCode,
                                                String bankAccount, String bankAccountName, String bankAccountType,
                                                String loginPassword, String otpType, String sign, String cardHolderDate)
    {
        JSONObject data = new JSONObject();
        try {
            data.put("os", "android");
            data.put("transDate", transDate);
			data.put("servicename", "VerifyPayByBank");
            data.put("appID", appID);
            data.put("parnertPass", partnerPass);
            data.put("amount", amount);
            data.put("bankID", bankID);
            data.put("loginaccount", loginAccount);
            data.put("description", description);
            data.put("userNameSaler", userNameSaler);
            data.put("orderCode", orderCode);
            data.put("bankAccount", bankAccount);
            data.put("bankAccountName", bankAccountName);
            data.put("bankAccountType", bankAccountType);
            data.put("loginPassword", loginPassword);
            data.put("otpType", otpType);
            data.put("sign", sign);
            data.put("pendingDay", 0);
            data.put("CardHolderDate", cardHolderDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Login carries only the account name and password beside the common keys.
     */
    public static String getLoginRequest(String accountName, String password)
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("os", "android");
            data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "Login");
            data.put("accountName", accountName);
            data.put("password", password);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Unlike the other payment requests, this one has no appID, userNameSaler or pendingDay, and
     * passes transactionsTempID and bankAccountID as strings.
     */
    public static String payByBankConfirmRequest(String transDate, String merchantTransCode, int bankID, int amount,
                                                 String bankAccount, String bankAccountName, String loginPassword,
                                                 String bankAccountType, String sign, String transactionsTempID,
                                                 String typeAuthen, String authenPass, String bankAccountID)
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("os", "android");
            data.put("transDate", transDate);
			data.put("servicename", "PayByBankConfirm");

            data.put("merchantTransCode",merchantTransCode);
            data.put("bankID",bankID);
            data.put("amount",amount);
            data.put("bankAccount",bankAccount);
            data.put("bankAccountName",bankAccountName);
            data.put("loginPassword",loginPassword);
            data.put("bankAccountType",bankAccountType);
            data.put("sign",sign);
            data.put("transactionsTempID",transactionsTempID);
            data.put("typeAuthen",typeAuthen);
            data.put("authenPass",authenPass);
            data.put("bankAccountID",bankAccountID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return data.toString();
    }

    public static String getAccountBalanceRequest(int accountId)
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("os", "android");
            data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "GetAccountBalance");
            data.put("accountID", accountId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return data.toString();
    }

	/**
	 * Uses the key "versionCode" where getBankListRequest uses "version"; the order of the put
	 * calls has no effect, since JSONObject chooses the serialized key order.
	 */
	public static String getBankAccountRequest(int accountId)
	{
		JSONObject data = new JSONObject();
		try
		{
			data.put("os", "android");
			data.put("accountID", accountId);
			data.put("transDate", CommonUtils.currentTimestamp());
			data.put("servicename", "GetBankAccount");
			data.put("versionCode", 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return data.toString();
	}
}
