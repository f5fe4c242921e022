package com.solvelor.candyclues;

public class CoinPurchase {

    // Dialog identifiers
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;

    public CoinPurchase()
    {
    	initPurchase();
    }	
    
    public void initPurchase()
    {
    }
    
    public void purchaseItem(String sku, String item_type, String payloadContents)
    {
    }
    
}
