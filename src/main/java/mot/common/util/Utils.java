/*
 * Random helpers built on one lazily created, time-seeded Random shared by all callers. Three
 * static queues, for probabilities, doubles and ints, let callers fix upcoming outcomes. Each
 * matching random call takes and removes the head of its queue, and falls back to the shared
 * Random only when that queue is null or empty. An optional expected value makes a forced entry
 * throw RuntimeErrorException when the call's argument does not match it. clearAll empties all
 * three queues.
 */
package mot.common.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import mot.common.bean.LocatedArea;
import mot.common.bean.Location;

public class Utils
{
	private static Random random = null;
	
	/**
	 * Synchronized so that a single Random is created, seeded with the current time in
	 * milliseconds.
	 */
	private static synchronized Random getRandom()
	{
		if ( random == null )
		{
			random = new Random( new Date().getTime() );
		}
		return random;
	}

	private static class ForcedProbability
	{
		public double value;
		public Double expected;
		public ForcedProbability( double value, Double expected )
		{
			this.value = value;
			this.expected = expected;
		}
	}
	
	/**
	 * First in, first out: entries are consumed in the order they were set.
	 */
	private static ArrayList<ForcedProbability> forcedProbabilities = null;
	/**
	 * Treats percent as a fraction from 0 to 1 and returns true when the draw is below it. With a
	 * forced value of 0.3, random(0.5) returns true and random(0.2) returns false. A forced
	 * expected of 0.5 accepts any percent within 0.01 of it.
	 */
	public static boolean random( double percent )
	{
		if (forcedProbabilities!= null && forcedProbabilities.size() > 0 )
		{
			ForcedProbability value = forcedProbabilities.get( 0 );
			forcedProbabilities.remove( 0 );
			if ( value.expected != null )
			{
				if ( value.expected < percent - 0.01 || value.expected > percent + 0.01 )
				{
					throw new javax.management.RuntimeErrorException( new Error(), "Expected " + value.expected + " got " + percent );
				}
			}

			return ( value.value < percent );
		} else 
		{
			return getRandom().nextDouble() < percent;
		}
	}
	
	public static void clearAndSetNextRandomProbability( double percent )
	{
		clearAndSetNextRandomProbability( percent, null );
	}
	
	public static void setNextRandomProbability( double percent )
	{
		setNextRandomProbability( percent, null );
	}
	
	public static void clearAndSetNextRandomProbability( double percent, Double expected )
	{
		clearNextRandomProbability();
		setNextRandomProbability( percent, expected );
	}
	
	public static void setNextRandomProbability( double percent, Double expected )
	{
		if ( forcedProbabilities == null )
		{
			forcedProbabilities = new ArrayList<ForcedProbability>();
		}
		
		forcedProbabilities.add( new ForcedProbability( percent, expected ) );
	}
	
	public static void clearNextRandomProbability()
	{
		forcedProbabilities = null;
	}
	
	private static ArrayList forcedDoubles = null;
	/**
	 * Scales the draw by max; a forced entry is a fraction that gets scaled, so a forced 0.5 with
	 * max 10 gives 5.0.
	 */
	public static double randomDouble( double max )
	{
		if (forcedDoubles!= null && forcedDoubles.size() > 0 )
		{
			Double value = (Double)forcedDoubles.get( 0 );
			forcedDoubles.remove( 0 );
		
			return value.doubleValue() * max;
		} else 
		{
			return getRandom().nextDouble() * max;
		}
	}
	
	public static void clearAndSetNextRandomDouble( double value )
	{
		clearNextRandomDouble();
		setNextRandomDouble( value );
	}
	
	public static void setNextRandomDouble( double value )
	{
		if ( forcedDoubles == null )
		{
			forcedDoubles = new ArrayList();
		}
		
		forcedDoubles.add( new Double( value ) );
	}
	
	public static void clearNextRandomDouble()
	{
		forcedDoubles = null;
	}

	
	private static class ForcedInt
	{
		public int value;
		public Integer expected;
		public ForcedInt( int value, Integer expected )
		{
			this.value = value;
			this.expected = expected;
		}
	}
	
	private static ArrayList<ForcedInt> forcedInts = null;
	/**
	 * A max of 0 returns 0 without consuming a forced entry. Forced values are returned as they
	 * are, without being limited to below max. Otherwise Random.nextInt gives a value from 0 to
	 * max - 1.
	 */
	public static int random( int max )
	{
		if ( max == 0 )
		{
			return 0;
		}
		if (forcedInts!= null && forcedInts.size() > 0 )
		{
			ForcedInt value = forcedInts.get( 0 );
			forcedInts.remove( 0 );
			if ( value.expected != null )
			{
				if ( value.expected != max )
				{
					throw new javax.management.RuntimeErrorException( new Error(), "Expected " + value.expected + " got " + max );
				}
			}
			return value.value;
		} else 
		{
			return getRandom().nextInt( max );
		}
	}
	
	/**
	 * Replaces the queue, so the next five random(int) calls return these values in order.
	 */
	public static void clearAndSetNextRandomInts( int value1, int value2, int value3, int value4, int value5 )
	{
		forcedInts = new ArrayList<ForcedInt>();
		setNextRandomInt( value1, null );
		setNextRandomInt( value2, null );
		setNextRandomInt( value3, null );
		setNextRandomInt( value4, null );
		setNextRandomInt( value5, null );
	}
	
	public static void clearAndSetNextRandomInt( int value )
	{
		forcedInts = new ArrayList<ForcedInt>();
		setNextRandomInt( value, null );
	}
	
	public static void clearAndSetNextRandomInt( int value, Integer max )
	{
		forcedInts = new ArrayList<ForcedInt>();
		setNextRandomInt( value, max );
	}
	
	public static void setNextRandomInt( int value )
	{
		setNextRandomInt( value, null );
	}
	
	public static void setNextRandomInt( int value, Integer max )
	{
		if ( forcedInts == null )
		{
			forcedInts = new ArrayList<ForcedInt>();
		}
		
		forcedInts.add( new ForcedInt( value, max ) );
	}
	
	public static void clearNextRandomInt()
	{
		forcedInts = null;
	}

	/**
	 * Clears all forced random values that can be set
	 */
	public static void clearAll()
	{
		clearNextRandomInt();
		clearNextRandomDouble();
		clearNextRandomProbability();
	}
	
	public static long random( long max )
	{
		// Does not consult the forced-int queue; the result comes from the shared Random, reduced
		// modulo max.
		max = Math.abs( getRandom().nextLong() ) % max;
		return max;
	}
	
	public static Object random( ArrayList objects )
	{
		if ( objects == null || objects.size() == 0 )
		{
			return null;
		}
		// The index comes from random(int), so a forced int selects the element directly.
		int pick = random( objects.size() );
		return objects.get( pick );
	}

	public static Object random( Object[] objects )
	{
		if ( objects == null || objects.length == 0 )
		{
			return null;
		}
		int pick = random( objects.length );
		return objects[ pick ];
	}
	
	/**
	 * Returns the element nearest to loc as measured by getDistanceTo. A single element is
	 * returned without measuring. Only a strictly smaller distance replaces the current best, so
	 * ties keep the earliest element.
	 */
	public static LocatedArea getClosest( LocatedArea[] objects, Location loc )
	{
		if ( objects == null )
		{
			return null;
		} else if ( objects.length == 1 )
		{
			return objects[ 0 ];
		}
		
		int bestRange = objects[ 0 ].getLocation().getDistanceTo( loc );
		LocatedArea best = objects[ 0 ];
		
		for( int i = 1; i< objects.length; i++ )
		{
			int range =  objects[ i ].getLocation().getDistanceTo( loc );
			if ( range < bestRange )
			{
				bestRange = range;
				best = objects[ i ];
			}
		}
		
		return best;
	}
}
