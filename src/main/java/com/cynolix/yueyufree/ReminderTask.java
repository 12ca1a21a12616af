package com.cynolix.yueyufree;

import java.util.Date;

final class ReminderTask
    implements Runnable
{

    final yueyuService service;

    ReminderTask(yueyuService yueyuservice)
    {
        service = yueyuservice;
    }

    /**
     * Reschedules itself every 300000 ms, which is five minutes.
     */
    public final void run()
    {
        Date date = new Date();
        // The last device-id character picks the hour and the second-last picks the minute offset.
        // Example: '7' is 55, and 55 % 6 = 1 gives hour 12. The id needs at least two characters.
        char c = service.deviceId.charAt(-1 + service.deviceId.length());
        int j = service.deviceId.charAt(-2 + service.deviceId.length());
        int k = c % 6;
        int l = j % 50;
        int i;
        switch(k)
        {
        default:
            i = 20;
            break;

        case 0:
            i = 11;
            break;

        case 1:
        	i=12;
        	break;
        case 2:
            i = 13;
            break;

        case 3:
            i = 21;
            break;

        case 4:
            i = 22;
            break;

        case 5:
            i = 23;
            break;
        }
        if(date.getHours() == i && date.getMinutes() > l && date.getMinutes() <= l + 6)
            yueyuService.updateTables(service);
        // Messages are fetched at 9 and 19 o'clock in the same minute window.
        if(date.getHours() == 9 || date.getHours() == 19)
        {
            if(date.getMinutes() > l && date.getMinutes() <= l + 6)
                service.fetchMessages();
        }
        service.handler.postDelayed(service.updateTask, 300000L);
    }
}
