package com.cynolix.yueyufree;

/**
 * Called as the user leaves: the points balance cached for this session is dropped, so the next
 * start reads it from the server again.
 */
final class SessionResetter
{
	static void reset()
	{
		PointsManager.points = Long.valueOf(0L);
	}
}
