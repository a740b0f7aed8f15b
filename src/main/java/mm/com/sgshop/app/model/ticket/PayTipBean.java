/*
 * Data holder for payment tips. PayTipBean wraps one DataBean, which holds one PayWayBean for each
 * of five payment ways, and each PayWayBean carries its preset amounts, a tip text and a minimum
 * amount. No member computes or checks anything, and no field has an initial value, so each field
 * is null until its setter runs and callers must check each way and each list before using it.
 */
package mm.com.sgshop.app.model.ticket;

import java.util.List;

/** The whole tips/payment-tips reply: preset amounts and tips per payment way. */
public class PayTipBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Each field is one payment way; a caller picks the way the user chose and reads that
     * PayWayBean, which may be null.
     */
    public static class DataBean {
        private PayWayBean mpu;
        private PayWayBean oneTwoThreeService;
        private PayWayBean visaOrMasterCard;
        private PayWayBean waveMoney;
        private PayWayBean kbzPayApp;

        public PayWayBean getMpu() { return mpu; }
        public void setMpu(PayWayBean mpu) { this.mpu = mpu; }
        public PayWayBean getOneTwoThreeService() { return oneTwoThreeService; }
        public void setOneTwoThreeService(PayWayBean oneTwoThreeService) { this.oneTwoThreeService = oneTwoThreeService; }
        public PayWayBean getVisaOrMasterCard() { return visaOrMasterCard; }
        public void setVisaOrMasterCard(PayWayBean visaOrMasterCard) { this.visaOrMasterCard = visaOrMasterCard; }
        public PayWayBean getWaveMoney() { return waveMoney; }
        public void setWaveMoney(PayWayBean waveMoney) { this.waveMoney = waveMoney; }
        public PayWayBean getKbzPayApp() { return kbzPayApp; }
        public void setKbzPayApp(PayWayBean kbzPayApp) { this.kbzPayApp = kbzPayApp; }
    }

    /** minAmount is only given for cards. */
    public static class PayWayBean {
        /**
         * Amounts are kept as text, not numbers, so a caller parses them before doing any
         * arithmetic.
         */
        private List<String> amountList;
        private String tips;
        private String minAmount;

        public List<String> getAmountList() { return amountList; }
        public void setAmountList(List<String> amountList) { this.amountList = amountList; }
        public String getTips() { return tips; }
        public void setTips(String tips) { this.tips = tips; }
        public String getMinAmount() { return minAmount; }
        public void setMinAmount(String minAmount) { this.minAmount = minAmount; }
    }
}
