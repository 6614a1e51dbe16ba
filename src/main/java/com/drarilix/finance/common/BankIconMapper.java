/*
 * Maps a bank code to an icon resource id through a single shared instance. getBankIcon returns a
 * drawable and getBankWhiteIcon a white mipmap variant; each falls back to a generic bank icon for
 * any code it does not list.
 */
package com.drarilix.finance.common;

import com.drarilix.finance.R;

public class BankIconMapper {
    /**
     * The JVM loads this holder class, and so creates INSTANCE, only on the first getInstance
     * call, and it runs class initialisation once even when threads race.
     */
    private static final class IconHolder {
        public static final BankIconMapper INSTANCE = new BankIconMapper();
    }
    private BankIconMapper() {}

    public static final BankIconMapper getInstance() {
        return IconHolder.INSTANCE;
    }

    /**
     * bankCode must not be null: a switch on a null String throws NullPointerException. Matching
     * is exact and case sensitive, so "icbk" or " ICBK" gets icon_bank.
     */
    public int getBankIcon(String bankCode) {
        int icon;
        switch (bankCode) {
            case "ABOC":
                icon = R.drawable.icon_aboc;
                break;
            case "BKCH":
                icon = R.drawable.icon_bkch;
                break;
            case "CIBK":
                icon = R.drawable.icon_cibk;
                break;
            case "EVER":
                icon = R.drawable.icon_ever;
                break;
            case "FJIB":
                icon = R.drawable.icon_fjib;
                break;
            case "GDBK":
                icon = R.drawable.icon_gdbk;
                break;
            case "HXBK":
                icon = R.drawable.icon_hxbk;
                break;
            case "ICBK":
                icon = R.drawable.icon_icbk;
                break;
            case "MSBC":
                icon = R.drawable.icon_msbc;
                break;
            case "PCBC":
                icon = R.drawable.icon_pcbc;
                break;
            case "PSBC":
                icon = R.drawable.icon_psbc;
                break;
            case "SZDB":
                icon = R.drawable.icon_szdb;
                break;
            case "SPDB":
                icon = R.drawable.icon_spdb;
                break;
            case "BJCN":
                icon = R.drawable.icon_bjcn;
                break;
            case "CMBC":
                icon = R.drawable.icon_cmbc;
                break;
            case "COMM":
                icon = R.drawable.icon_comm;
                break;
            case "CBXM":
                icon = R.drawable.icon_cbxm;
                break;
            // Any unlisted code, including "BOSH", gets the generic drawable here.
            default:
                icon = R.drawable.icon_bank;
        }
        return icon;
    }


    /**
     * Recognises the same codes as getBankIcon plus "BOSH", which has its own icon only here;
     * getBankIcon("BOSH") returns icon_bank. A null code throws NullPointerException as in
     * getBankIcon.
     */
    public int getBankWhiteIcon(String bankCode) {
        int icon;
        switch (bankCode) {
            case "ABOC":
                icon = R.mipmap.icon_aboc_white;
                break;
            case "BKCH":
                icon = R.mipmap.icon_bkch_white;
                break;
            case "CIBK":
                icon = R.mipmap.icon_cibk_white;
                break;
            case "EVER":
                icon = R.mipmap.icon_ever_white;
                break;
            case "FJIB":
                icon = R.mipmap.icon_fjib_white;
                break;
            case "GDBK":
                icon = R.mipmap.icon_gdbk_white;
                break;
            case "HXBK":
                icon = R.mipmap.icon_hxbk_white;
                break;
            case "ICBK":
                icon = R.mipmap.icon_icbk_white;
                break;
            case "MSBC":
                icon = R.mipmap.icon_msbc_white;
                break;
            case "PCBC":
                icon = R.mipmap.icon_pcbc_white;
                break;
            case "PSBC":
                icon = R.mipmap.icon_psbc_white;
                break;
            case "SZDB":
                icon = R.mipmap.icon_szdb_white;
                break;
            case "SPDB":
                icon = R.mipmap.icon_spdb_white;
                break;
            case "BJCN":
                icon = R.mipmap.icon_bjcn_white;
                break;
            case "CMBC":
                icon = R.mipmap.icon_cmbc_white;
                break;
            case "COMM":
                icon = R.mipmap.icon_comm_white;
                break;
            case "CBXM":
                icon = R.mipmap.icon_cbxm_white;
                break;
            case "BOSH":
                icon = R.mipmap.icon_bosh_white;
                break;
            // Unlisted codes get the generic white mipmap.
            default:
                icon = R.mipmap.icon_bank_white;
        }
        return icon;
    }
}
