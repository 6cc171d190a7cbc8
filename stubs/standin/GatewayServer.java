/*
 * Stand-in for the LanteRex payment gateway, the peer of com.lanterex.net.SocketClient, which cannot
 * be reached from here. A TLS socket server on loopback: each connection carries one request and one
 * answer, each a 4-byte length then UTF-8 JSON. It answers the services of
 * com.lanterex.json.RequestBuilder from its own state, read at start from GatewayServer.json beside
 * this file: merchants' websites, wallet accounts (MD5 passwords, balances, active or not, the kind of
 * one-time code they pay with: 0 none, 1 ODP by SMS, 200 OTP matrix, 201 OTP app; the demo wallets'
 * password is 123456), their connected cards and the banks. Orders, card transactions and the codes it
 * sends are kept while it runs; a sent code is printed, as if it went to the phone.
 * Like any payment stand-in it answers UNPAID: a payment is only made after a test's own call to
 * setPaid(true). Its certificate is trusted through javax.net.ssl.trustStore, set by start().
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GatewayServer {

	private static final String DIR = "stubs/standin/";
	private static final char[] STORE_PASSWORD = "standin".toCharArray();

	private static ServerSocket server;
	private static volatile boolean paid;
	private static JSONObject data;
	private static final Map<String, JSONObject> orders = new HashMap<>();
	private static final Map<String, JSONObject> transactions = new HashMap<>();
	private static final Map<Integer, String> sentCodes = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();
	private static int sequence = 100000;

	/** Starts the server once, on a free loopback port, and points SocketClient at it. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		// Set before any TLS context is made: the default trust is read once
		System.setProperty("javax.net.ssl.trustStore", new File(DIR + "GatewayServer.p12").getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(DIR + "GatewayServer.json").toPath()),
					StandardCharsets.UTF_8));
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(DIR + "GatewayServer.p12")) {
				keyStore.load(in, STORE_PASSWORD);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, STORE_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			server = context.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
		} catch (Exception e) {
			throw new IllegalStateException("gateway stand-in did not start", e);
		}
		System.setProperty("lanterex.gateway.host", server.getInetAddress().getHostAddress());
		System.setProperty("lanterex.gateway.port", String.valueOf(server.getLocalPort()));
		Thread acceptor = new Thread(GatewayServer::acceptLoop, "gateway-standin");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** A test's own call: from now on payments are made (true) or stay unpaid (false, the default). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The last one-time code sent to the wallet with this phone number, or null. */
	public static synchronized String sentCode(String phone) {
		JSONObject wallet = find("wallets", "phone", phone);
		return wallet == null ? null : sentCodes.get(wallet.optInt("accountID"));
	}

	private static void acceptLoop() {
		while (true) {
			try {
				Socket socket = server.accept();
				Thread worker = new Thread(() -> serve(socket), "gateway-standin-connection");
				worker.setDaemon(true);
				worker.start();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	private static void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] request = new byte[in.readInt()];
			in.readFully(request);
			byte[] answer = answer(new JSONObject(new String(request, StandardCharsets.UTF_8)))
					.toString().getBytes(StandardCharsets.UTF_8);
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeInt(answer.length);
			out.write(answer);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static synchronized JSONObject answer(JSONObject request) throws JSONException {
		switch (request.optString("servicename")) {
			case "CreateOrder": return createOrder(request);
			case "Login": return login(request);
			case "GetAccountBalance": return balance(request);
			case "PayByPaygate": return payByPaygate(request);
			case "SendODP": return sendCode(request);
			case "GetBankAccount": return bankAccounts(request);
			case "GetBankList": return result(1, "Th\u00e0nh c\u00f4ng", "Success").put("bankList", data.getJSONArray("banks"));
			case "VerifyPayByBank": return verifyPayByBank(request);
			case "PayByBankConfirm": return payByBankConfirm(request);
			default: return result(-100, "D\u1ecbch v\u1ee5 kh\u00f4ng t\u1ed3n t\u1ea1i", "Unknown service");
		}
	}

	private static JSONObject createOrder(JSONObject r) throws JSONException {
		JSONObject website = find("websites", "webSiteID", r.optInt("appID", -1));
		if (website == null || !website.getString("userName").equals(r.optString("userNameSaler"))) {
			return result(-2, "\u0110\u1ed1i t\u00e1c kh\u00f4ng h\u1ee3p l\u1ec7", "Invalid merchant");
		}
		if (r.optInt("amount") <= 0) {
			return result(-3, "S\u1ed1 ti\u1ec1n kh\u00f4ng h\u1ee3p l\u1ec7", "Invalid amount");
		}
		String orderCode = "LX" + (++sequence);
		JSONObject order = new JSONObject().put("orderCode", orderCode).put("webSiteID", r.getInt("appID"))
				.put("usernamePGSaler", r.getString("userNameSaler")).put("amount", r.getInt("amount"))
				.put("description", r.optString("description")).put("status", 0);
		orders.put(orderCode, order);
		JSONObject answer = result(1, r.optString("description"), r.optString("description"));
		for (String key : new String[] {"orderCode", "webSiteID", "usernamePGSaler", "amount", "description"}) {
			answer.put(key, order.get(key));
		}
		return answer;
	}

	private static JSONObject login(JSONObject r) throws JSONException {
		JSONObject wallet = find("wallets", "phone", r.optString("accountName"));
		JSONObject refused = checkWallet(wallet, r.optString("password"));
		return refused != null ? refused : result(1, "Th\u00e0nh c\u00f4ng", "Success").put("accountID", wallet.getInt("accountID"));
	}

	private static JSONObject balance(JSONObject r) throws JSONException {
		JSONObject wallet = find("wallets", "accountID", r.optInt("accountID"));
		if (wallet == null) {
			return result(-50, "T\u00e0i kho\u1ea3n kh\u00f4ng t\u1ed3n t\u1ea1i", "Account does not exist")
					.put("description", "T\u00e0i kho\u1ea3n kh\u00f4ng t\u1ed3n t\u1ea1i");
		}
		return result(1, "Th\u00e0nh c\u00f4ng", "Success").put("balance", wallet.getInt("balance"));
	}

	private static JSONObject payByPaygate(JSONObject r) throws JSONException {
		JSONObject order = orders.get(r.optString("orderCode"));
		JSONObject refused = checkOrder(order, r);
		if (refused != null) {
			return refused;
		}
		if (!md5(r.optString("accountName") + r.optInt("amount") + r.optString("orderCode") + r.optString("userNameSaler"))
				.equals(r.optString("sign"))) {
			return result(-63, "Ch\u1eef k\u00fd kh\u00f4ng h\u1ee3p l\u1ec7", "Invalid signature");
		}
		JSONObject wallet = find("wallets", "phone", r.optString("accountName"));
		refused = checkWallet(wallet, r.optString("password"));
		if (refused != null) {
			return refused;
		}
		if (wallet.getInt("balance") < order.getInt("amount")) {
			return result(-51, "S\u1ed1 d\u01b0 kh\u00f4ng \u0111\u1ee7", "Insufficient balance");
		}
		int otpType = wallet.getInt("otpType");
		if (otpType != 0) {
			if (!r.has("otp")) {
				return send(wallet).put("responseCode", -900).put("serviceId", otpType)
						.put("desc", "Vui l\u00f2ng nh\u1eadp m\u00e3 x\u00e1c th\u1ef1c").put("descEnglish", "Please enter the verification code");
			}
			String sent = sentCodes.get(wallet.getInt("accountID"));
			if (sent == null || !md5(sent).equals(r.optString("otp"))) {
				return result(-901, "M\u00e3 x\u00e1c th\u1ef1c kh\u00f4ng \u0111\u00fang", "Wrong verification code");
			}
		}
		if (!paid) {
			return unpaid();
		}
		wallet.put("balance", wallet.getInt("balance") - order.getInt("amount"));
		order.put("status", 1);
		sentCodes.remove(wallet.getInt("accountID"));
		return result(1, "Giao d\u1ecbch th\u00e0nh c\u00f4ng", "Transaction is successful");
	}

	private static JSONObject sendCode(JSONObject r) throws JSONException {
		JSONObject wallet = find("wallets", "accountID", r.optInt("accountID"));
		if (wallet == null || wallet.getInt("otpType") == 0) {
			return result(-50, "T\u00e0i kho\u1ea3n kh\u00f4ng d\u00f9ng m\u00e3 x\u00e1c th\u1ef1c", "The account uses no verification code");
		}
		return send(wallet);
	}

	private static JSONObject bankAccounts(JSONObject r) throws JSONException {
		if (find("wallets", "accountID", r.optInt("accountID")) == null) {
			return result(-50, "T\u00e0i kho\u1ea3n kh\u00f4ng t\u1ed3n t\u1ea1i", "Account does not exist");
		}
		JSONArray cards = new JSONArray();
		JSONArray all = data.getJSONArray("cards");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("accountID") == r.optInt("accountID")) {
				cards.put(all.getJSONObject(i));
			}
		}
		return result(1, "Th\u00e0nh c\u00f4ng", "Success").put("bankAccountList", cards);
	}

	private static JSONObject verifyPayByBank(JSONObject r) throws JSONException {
		JSONObject order = orders.get(r.optString("orderCode"));
		JSONObject refused = checkOrder(order, r);
		if (refused != null) {
			return refused;
		}
		if (!md5(r.optString("transDate") + r.optInt("amount") + r.optString("parnertPass") + r.optString("bankAccount"))
				.equals(r.optString("sign"))) {
			return result(-63, "Ch\u1eef k\u00fd kh\u00f4ng h\u1ee3p l\u1ec7", "Invalid signature");
		}
		JSONObject card = find("cards", "bankAccount", r.optString("bankAccount"));
		if (card == null || card.getInt("bankID") != r.optInt("bankID")) {
			return result(-65, "Th\u1ebb kh\u00f4ng t\u1ed3n t\u1ea1i", "Card not found");
		}
		String tempId = "T" + (++sequence);
		JSONObject transaction = new JSONObject().put("orderCode", order.getString("orderCode"))
				.put("merchantTransCode", "M" + sequence).put("bankAccount", card.getString("bankAccount"));
		transactions.put(tempId, transaction);
		return result(1, "Th\u00e0nh c\u00f4ng", "Success").put("merchantTransCode", transaction.getString("merchantTransCode"))
				.put("transactionsTempID", tempId).put("bankAccountID", card.getString("bankAccountID"));
	}

	private static JSONObject payByBankConfirm(JSONObject r) throws JSONException {
		JSONObject transaction = transactions.get(r.optString("transactionsTempID"));
		if (transaction == null || !transaction.getString("merchantTransCode").equals(r.optString("merchantTransCode"))
				|| !transaction.getString("bankAccount").equals(r.optString("bankAccount"))) {
			return result(-66, "Giao d\u1ecbch kh\u00f4ng t\u1ed3n t\u1ea1i", "Transaction not found");
		}
		JSONObject order = orders.get(transaction.getString("orderCode"));
		if (order.getInt("status") == 1) {
			return result(-61, "\u0110\u01a1n h\u00e0ng \u0111\u00e3 \u0111\u01b0\u1ee3c thanh to\u00e1n", "Order already paid");
		}
		if (order.getInt("amount") != r.optInt("amount")
				|| !md5(r.optString("transDate") + r.optInt("amount") + r.optString("bankAccount")).equals(r.optString("sign"))) {
			return result(-63, "Ch\u1eef k\u00fd kh\u00f4ng h\u1ee3p l\u1ec7", "Invalid signature");
		}
		if (!paid) {
			return unpaid();
		}
		order.put("status", 1);
		transactions.remove(r.optString("transactionsTempID"));
		return result(1, "Giao d\u1ecbch th\u00e0nh c\u00f4ng", "Transaction is successful");
	}

	private static JSONObject checkOrder(JSONObject order, JSONObject r) throws JSONException {
		if (order == null) {
			return result(-60, "\u0110\u01a1n h\u00e0ng kh\u00f4ng t\u1ed3n t\u1ea1i", "Order not found");
		}
		if (order.getInt("status") == 1) {
			return result(-61, "\u0110\u01a1n h\u00e0ng \u0111\u00e3 \u0111\u01b0\u1ee3c thanh to\u00e1n", "Order already paid");
		}
		if (order.getInt("amount") != r.optInt("amount") || !order.getString("usernamePGSaler").equals(r.optString("userNameSaler"))) {
			return result(-62, "Th\u00f4ng tin \u0111\u01a1n h\u00e0ng kh\u00f4ng kh\u1edbp", "Order details do not match");
		}
		return null;
	}

	private static JSONObject checkWallet(JSONObject wallet, String passwordMd5) throws JSONException {
		if (wallet == null) {
			return result(-50, "T\u00e0i kho\u1ea3n kh\u00f4ng t\u1ed3n t\u1ea1i", "Account does not exist");
		}
		if (!wallet.getString("password").equalsIgnoreCase(passwordMd5)) {
			return result(-53, "M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang", "Wrong password");
		}
		if (!wallet.getBoolean("active")) {
			return result(-49, "T\u00e0i kho\u1ea3n ch\u01b0a \u0111\u01b0\u1ee3c k\u00edch ho\u1ea1t", "Account is not activated");
		}
		return null;
	}

	/** Makes and "sends" a new one-time code; a matrix code asks for three cells of the card. */
	private static JSONObject send(JSONObject wallet) throws JSONException {
		String code = String.format("%06d", random.nextInt(1000000));
		String secureCode = "";
		if (wallet.getInt("otpType") == 200) {
			for (int i = 0; i < 3; i++) {
				secureCode += (i > 0 ? " " : "") + (char) ('A' + random.nextInt(5)) + (1 + random.nextInt(9));
			}
		}
		sentCodes.put(wallet.getInt("accountID"), code);
		System.out.println("[gateway stand-in] code for " + wallet.getString("phone") + ": " + code
				+ (secureCode.isEmpty() ? "" : " (matrix cells " + secureCode + ")"));
		return result(1, "\u0110\u00e3 g\u1eedi m\u00e3", "Code sent").put("secureCode", secureCode);
	}

	private static JSONObject unpaid() throws JSONException {
		return result(-70, "Giao d\u1ecbch ch\u01b0a \u0111\u01b0\u1ee3c thanh to\u00e1n", "The payment was not made");
	}

	private static JSONObject result(int code, String desc, String descEnglish) throws JSONException {
		return new JSONObject().put("responseCode", code).put("desc", desc).put("descEnglish", descEnglish);
	}

	private static JSONObject find(String table, String key, Object value) {
		JSONArray rows = data.optJSONArray(table);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (String.valueOf(value).equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
