/*
 * On each run, checks the clock against a time window set per device, triggers a table update or a
 * message fetch inside it, and schedules itself again five minutes later on the service's handler.
 */
package com.cynolix.yueyufree;

import java.util.Date;

final class ReminderTask
    implements Runnable
{

    final yueyuService service;

    ReminderTask(yueyuService service)
    {
        this.service = service;
    }

    public final void run()
    {
        Date date = new Date();
        char last = service.deviceId.charAt(service.deviceId.length() - 1);
        int secondLast = service.deviceId.charAt(service.deviceId.length() - 2);
        // The last two chars of the device id need at least two chars and spread devices over
        // time; for example, a last char of '7' (code 55) gives slot 1, which is hour 12, and a
        // second-last char of '3' (code 51) gives offset 1, so the window is minutes 2 to 7.
        int hourSlot = last % 6;
        int minuteOffset = secondLast % 50;
        int hour;
        switch(hourSlot)
        {
        default:
            hour = 20;
            break;

        case 0:
            hour = 11;
            break;

        case 1:
        	hour = 12;
        	break;
        case 2:
            hour = 13;
            break;

        case 3:
            hour = 21;
            break;

        case 4:
            hour = 22;
            break;

        case 5:
            hour = 23;
            break;
        }
        if(date.getHours() == hour && date.getMinutes() > minuteOffset && date.getMinutes() <= minuteOffset + 6)
            yueyuService.updateTables(service);
        if(date.getHours() == 9 || date.getHours() == 19)
        {
            if(date.getMinutes() > minuteOffset && date.getMinutes() <= minuteOffset + 6)
                service.fetchMessages();
        }
        // Reschedules on every run, even when nothing fired, so the chain goes on; the six-minute
        // window is wider than the five-minute delay (300000 ms).
        service.handler.postDelayed(service.updateTask, 300000L);
    }
}
