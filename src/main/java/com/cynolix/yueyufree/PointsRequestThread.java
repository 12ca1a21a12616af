/*
 * Background purchase flow that reports its outcome to the handler as an empty message with one of
 * five codes. It refreshes points first and sends 4 on failure, sends 2 if the item is already
 * bought and 3 if the balance is too low. Otherwise it records the spend, refreshes again, and
 * sends 1 if the item now shows as purchased or 0 if it does not.
 */
package com.cynolix.yueyufree;

import android.os.Handler;

final class PointsRequestThread extends Thread
{

    final PointsManager owner;
    private final Handler handler;
    private final String itemId;
    private final String pointCost;

    PointsRequestThread(PointsManager pointsmanager, Handler handler1, String s, String s1)
    {
        owner = pointsmanager;
        handler = handler1;
        itemId = s;
        pointCost = s1;
    }

    public final void run()
    {
        super.run();
        if(PointsManager.refreshPoints(owner.context))
        {
            if(PurchaseStore.isPurchased(owner.context, itemId))
            {
            	handler.sendEmptyMessage(2);
            } else
            {
                // A cost that is not a number throws NumberFormatException here, before any
                // message is sent.
                int i = Integer.parseInt(pointCost);
                PointsManager pointsmanager = owner;
                if(PointsManager.getPoints() - i < 0L)
                {
                	handler.sendEmptyMessage(3);
                } else
                {
                    PointsManager.spendPoints(owner.context, pointCost, "movesky", itemId);
                    PointsManager.refreshPoints(owner.context);
                    if(PurchaseStore.isPurchased(owner.context, itemId))
                    {
                    	handler.sendEmptyMessage(1);
                    } else
                    {
                    	handler.sendEmptyMessage(0);
                    }
                }
            }
        } else
        {
        	handler.sendEmptyMessage(4);
        }
    }
}
