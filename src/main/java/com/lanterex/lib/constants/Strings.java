/*
 * Holds the fixed display texts of the payment screens as public constants. Most fields are
 * two-element arrays with English text at index 1 and its counterpart at index 0. Callers choose
 * an entry with CommonUtils.selectedIndex, as PaymentWebViewClient does for its toasts, while the
 * payment callback gets index 0. Choice lists are kept as separate CharSequence arrays per
 * language instead. A few arrays hold digit strings that are not language pairs.
 */
package com.lanterex.lib.constants;

/**
 * Has only static constants, so no instance is ever needed.
 */
public final class Strings
{
    /**
     * Both positions must carry the same meaning, because one selectedIndex value picks between
     * them for every pair read that way. Adding a language means adding an element to each such
     * pair in the same position.
     */
    public static final String[] lanteRexEWalletLabel = { "V\u00ed \u0111i\u1ec7n t\u1eed VTC PAY", "VTC Pay E-Wallet" };
    public static final String[] internationalCardsLabel = { "Th\u1ebb thanh to\u00e1n qu\u1ed1c t\u1ebf", "International Payment cards" };
    public static final String[] domesticCardsLabel = { "Th\u1ebb thanh to\u00e1n n\u1ed9i \u0111\u1ecba", "Domestic bank cards" };
    /**
     * Both entries end in a colon and a space, so a fee value can be appended straight after the
     * label.
     */
    public static final String[] feeLabel = { "Phi\u0301: ", "Fee: " };
    public static final String[] freeOfChargeLabel = { "Mi\u1ec5n ph\u00ed", "Without charge" };
    public static final String[] chargeLabel = { "C\u00f3 ph\u00ed", "Charge" };
    public static final String[] searchLabel = { "Ti\u0300m ki\u00ea\u0301m", "Search" };
    public static final String[] cancelButton = { "H\u1ee7y b\u1ecf", "Cancel" };
    public static final String[] chooseMethodPrompt = { "Ch\u1ecdn ph\u01b0\u01a1ng th\u1ee9c", "Please choose method" };
    public static final String[] nextButton = { "Ti\u1ebfp theo", "Next" };
    /**
     * Index 0 keeps a trailing space that index 1 lacks, so the two languages differ by more than
     * their words when concatenated or compared.
     */
    public static final String[] payButton = { "THANH TOA\u0301N ", "PAY" };
    public static final String[] loginButton = { "\u0110\u0102NG NH\u00c2\u0323P", "LOGIN" };
    public static final String[] yesButton = { "C\u00f3", "Yes" };
    public static final String[] noButton = { "Kh\u00f4ng", "No" };
    public static final String[] payWithLanteRexLabel = { "Thanh to\u00e1n qua v\u00ed VTC PAY", "Pay with VTC Pay E-wallet" };
    public static final String[] payWithConnectedCardLabel = { "Thanh toa\u0301n b\u0103\u0300ng the\u0309 g\u0103\u0301n k\u00ea\u0301t", "Pay with Connected Card" };
    public static final String[] payWithBalanceLabel = { "Thanh to\u00e1n b\u1eb1ng s\u1ed1 d\u01b0", "Pay with VTC Pay E-wallet balance" };
    public static final String[] userIdLabel = { "M\u00e3 kh\u00e1ch h\u00e0ng", "User ID" };
    public static final String[] accountNumberLabel = { "S\u1ed1 t\u00e0i kho\u1ea3n", "Account number" };
    public static final String[] cardNumberLabel = { "S\u1ed1 th\u1ebb", "Card number" };
    public static final String[] mobileNumberLabel = { "S\u00f4\u0301 \u0111i\u00ea\u0323n thoa\u0323i", "Mobile Number" };
    /**
     * Not a language pair even though it has two entries. Reading it by selectedIndex would return
     * a digit string, not text in the chosen language.
     */
    public static final String[] mobilePrefixes08 = { "09", "08" };
    /**
     * Has four entries, so it cannot be indexed like the pairs. Its values are digit strings with
     * nothing to translate.
     */
    public static final String[] mobilePrefixes01 = { "019", "018", "012", "016" };
    public static final String[] cardOwnerNameLabel = { "T\u00ean ch\u1ee7 th\u1ebb", "Owner name" };
    public static final String[] cardOpenDateLabel = { "Ng\u00e0y m\u1edf th\u1ebb", "Open date" };
    public static final String[] securityMethodLabel = { "H\u00ecnh th\u1ee9c b\u1ea3o m\u1eadt", "Security method" };
    public static final String[] passwordLabel = { "M\u1eadt kh\u1ea9u", "Password" };
    public static final String[] choosePaymentMethodTitle = { "CH\u1eccN PH\u01af\u01a0NG TH\u1ee8C THANH TO\u00c1N", "PLEASE CHOOSE PAYMENT METHOD" };
    public static final String[] eWalletLabel = { "V\u00ed \u0111\u1ef1ng th\u1ebb", "E-Wallet" };
    public static final String[] cardLabel = { "Th\u1ebb", "Card" };
    public static final String[] otpMatrixLabel = { "OTP Ma tr\u1eadn", "OTP Matrix" };
    public static final String[] checkingAccountMessage = { "\u0110ang ki\u00ea\u0309m tra th\u00f4ng tin ta\u0300i khoa\u0309n...", "Checking account information..." };
    public static final String[] sendingOdpMessage = { "\u0110ang ti\u00ea\u0301n ha\u0300nh g\u01b0\u0309i ma\u0303 ODP...", "Sending ODP verification codes..." };
    public static final String[] sendingOtpMatrixMessage = { "\u0110ang ti\u00ea\u0301n ha\u0300nh g\u01b0\u0309i ma\u0303 OTP Ma tr\u1eadn...", "Sending OTP Matrix verification codes..." };
    public static final String[] checkingBalanceMessage = { "\u0110ang ki\u1ec3m tra s\u1ed1 d\u01b0...", "Checking balance..." };
    public static final String[] checkingConnectedCardMessage = { "\u0110ang ki\u1ec3m tra th\u00f4ng tin th\u1ebb g\u1eafn k\u1ebft...", "Checking Connected Card information..." };
    /**
     * The declarator form String name[] used from here on gives the same type, String[], as the
     * fields above.
     */
    public static final String transactionIdLabel[] = { "M\u00e3 giao d\u1ecbch:", "Transaction ID" };
    public static final String amountLabel[] = { "Gi\u00e1 tr\u1ecb \u0111\u01a1n h\u00e0ng", "Amount" };
    public static final String resendLabel[] = { "Nh\u00e2\u0323n la\u0323i", "Re-send" };
    public static final String verificationCodeLabel[] = { "M\u00e3 x\u00e1c th\u1ef1c", "Verification code" };
    /**
     * Both entries start with " | ", so the text reads as a suffix appended after another label
     * rather than standing alone.
     */
    public static final String changeButtonSuffix[] = { " | \u0110\u1ed5i m\u00e3", " | Change" };
    public static final String enterOdpMessage[] = { "Ba\u0323n ch\u01b0a nh\u00e2\u0323p ma\u0303 ODP ", "Please enter ODP verification codes" };
    public static final String fillRequiredInfoMessage[] = { "Vui lo\u0300ng nh\u00e2\u0323p \u0111\u00e2\u0300y \u0111u\u0309 th\u00f4ng tin", "Please fill required information" };
    public static final String accountInactivatedMessage[] = { "Ta\u0300i khoa\u0309n cu\u0309a ba\u0323n ch\u01b0a \u0111\u01b0\u01a1\u0323c ki\u0301ch hoa\u0323t", "Your account is inactivated" };
    public static final String networkErrorMessage[] = { "Ki\u00ea\u0309m tra k\u00ea\u0301t n\u00f4\u0301i ma\u0323ng", "Please check network connection" };
    public static final String invalidMobileMessage[] = { "S\u00f4\u0301 \u0111i\u00ea\u0323n thoa\u0323i ko h\u01a1\u0323p l\u00ea\u0323", "Mobile number is incorrect" };
    public static final String odpResentMessage[] = { "\u0110a\u0303 g\u01b0\u0309i la\u0323i ma\u0303 ODP", "ODP verification code is resent" };
    public static final String otpMatrixResentMessage[] = { "\u0110a\u0303 g\u01b0\u0309i la\u0323i ma\u0303 OTP ma tr\u1eadn", "OTP Matrix is re-sent" };
    public static final String noConnectedCardMessage[] = { "Ba\u0323n ch\u01b0a co\u0301 the\u0309 g\u0103\u0301n k\u00ea\u0301t", "You don't have any Connected Card" };
    public static final String chooseCardPrompt[] = { "Ha\u0303y cho\u0323n the\u0309", "Please choose card" };
    /**
     * PaymentWebViewClient sends index 0 of this to the payment callback and the selectedIndex
     * entry to the success toast. The callback therefore gets index 0 whatever language is chosen.
     */
    public static final String successMessage[] = { "Giao d\u1ecbch th\u00e0nh c\u00f4ng", "Transaction is successful" };
    public static final String chooseEWalletMessage[] = { "B\u1ea1n ch\u01b0a ch\u1ecdn v\u00ed \u0111\u1ef1ng th\u1ebb", "Please choose E-Wallet" };
    public static final String checkingBankInfoMessage[] = { "\u0110ang ki\u1ec3m tra th\u00f4ng tin ng\u00e2n h\u00e0ng...", "Checking bank information..." };
    public static final String otherMethodLabel[] = { "Ph\u01b0\u01a1ng th\u1ee9c kh\u00e1c", "Other method" };
    public static final String cancelConfirmMessage[] = { "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn mu\u1ed1n h\u1ee7y giao d\u1ecbch n\u00e0y ko?", "Do you want to cancel this transaction?" };
    public static final String transactionCanceledMessage[] = { "Giao di\u0323ch \u0111a\u0303 \u0111\u01b0\u01a1\u0323c hu\u0309y", "Tracsaction canceled" };
    public static final String fetchingBankDataMessage[] = { "\u0110ang l\u1ea5y d\u1eef li\u1ec7u ng\u00e2n h\u00e0ng...", "Getting data from bank..." };
    public static final String changeLanguageConfirmMessage[] = { "B\u1ea1n c\u00f3 ch\u1eafc ch\u1eafn mu\u1ed1n \u0111\u1ed5i sang ng\u00f4n ng\u1eef n\u00e0y?", "Do you want to change to this language?" };
    public static final String languageInUseMessage[] = { "B\u1ea1n \u0111ang s\u1eed d\u1ee5ng ng\u00f4n ng\u1eef n\u00e0y", "You is using this language" };
    public static final String accountLabel[] = { "T\u00e0i kho\u1ea3n", "Account" };
    public static final String balanceLabel[] = { "S\u1ed1 d\u01b0", "Balance" };
    public static final String loadingPageMessage[] = { "\u0110ang t\u1ea3i trang...", "Loading page..." };

    /**
     * Unlike the pairs, choice lists are split into a base array and an En array. The two must
     * keep the same length and item order, or a chosen position would name different options in
     * the two languages.
     */
    public static final CharSequence[] paymentMethodOptions = {
            "Thanh to\u00e1n b\u1eb1ng s\u1ed1 d\u01b0", "Thanh to\u00e1n b\u1eb1ng th\u1ebb g\u1eafn k\u1ebft"
    };

    public static final CharSequence[] paymentMethodOptionsEn = {
            "Pay by VTC Pay E-wallet Balance", "Pay by Connected Card"
    };

    /**
     * Position i here and in paymentIdTypesEn name the same identifier type. For example, position
     * 2 equals userIdLabel[0], and paymentIdTypesEn[2] reads User ID.
     */
    public static final CharSequence[] paymentIdTypes = {
            "Th\u1ebb ATM", "T\u00e0i kho\u1ea3n", "M\u00e3 kh\u00e1ch h\u00e0ng"
    };

    public static final CharSequence[] paymentIdTypesEn = {
            "ATM card number", "Account number", "User ID"
    };

    /**
     * Has no En counterpart because the same two entries serve both languages.
     */
    public static final CharSequence[] verificationMethods = {
            "SMS", "TOKEN"
    };
    /**
     * Returns to the two-entry pair form, with index 1 in English.
     */
    public static final String[] initializingTransactionMessages = {
            "\u0110ang kh\u01a1\u0309i ta\u0323o giao di\u0323ch ...", "Initializing transaction..."
    };

    /**
     * Index 0 and index 1 differ in wording, so they are not literal translations of each other.
     */
    public static final String[] cardInfoPrompt = {
            "Thi\u00ea\u0301u th\u00f4ng tin th\u1ebb", "Please full completely card information"
    };

    /**
     * The pending, suspect, failed and processing messages match the status=7, -99, -1 and 0
     * results handled in PaymentWebViewClient. Index 0 of each goes to the payment callback and
     * the selectedIndex entry to a notice toast.
     */
    public static final String[] transactionPendingMessage = {
            "Giao d\u1ecbch \u0111ang ch\u1edd duy\u1ec7t", "Transaction is pending"
    };

    public static final String[] transactionSuspectMessage = {
            "Giao d\u1ecbch nghi v\u1ea5n, c\u1ea7n check", "Transaction suspect, need to check"
    };

    public static final String[] transactionFailedMessage = {
            "Giao d\u1ecbch th\u1ea5t b\u1ea1i", "Transaction is unsuccessful"
    };

    /**
     * Index 1 ends with a trailing space that index 0 lacks.
     */
    public static final String[] transactionProcessingMessage = {
            "Giao d\u1ecbch \u0111ang x\u1eed l\u00fd", "Transaction is on process "
    };
}
