/*
 * Sorts one held planet array in four ways. Name order uses a case-insensitive comparator
 * directly. Population, production output and terraforming orders each read one numeric key per
 * planet into an array that lines up with the planets by index. They then share one helper that
 * sorts indices by those keys from highest to lowest and maps the indices back to planets.
 */
package mot.client.deligates;

import java.util.Arrays;
import java.util.Comparator;

import mot.common.util.ApplicationError;

/**
 * Orders a list of planets for the planets window. Each ordering returns a sorted copy; the list
 * given stays as it is, and a null list gives null.
 */
public class PlanetListDelegate implements Delegate
{
    /**
     * Held exactly as given. The orderings only read it and return other arrays, while getPlanets
     * hands out this same array.
     */
    private PlanetDelegate[] planets;

    public PlanetListDelegate(PlanetDelegate[] planets)
    {
        this.planets = planets;
    }

    public PlanetDelegate[] getPlanets()
    {
        return planets;
    }

    /**
     * Alphabetical, ignoring case.
     */
    public PlanetDelegate[] orderByName()
    {
        if (planets == null)
        {
            return null;
        }
        // Sorting a clone keeps the held array in its order. The clone is shallow, so both arrays
        // point at the same planet objects.
        PlanetDelegate[] ordered = planets.clone();
        Arrays.sort(ordered, new Comparator<PlanetDelegate>()
        {
            public int compare(PlanetDelegate p1, PlanetDelegate p2)
            {
                return String.CASE_INSENSITIVE_ORDER.compare(p1.getName(), p2.getName());
            }
        });
        return ordered;
    }

    /**
     * Most populous first.
     */
    public PlanetDelegate[] orderByPopulation()
    {
        if (planets == null)
        {
            return null;
        }
        // Each key is read once per planet, so the comparator in orderDescending compares plain
        // numbers instead of calling the planet getters on every comparison.
        double[] keys = new double[planets.length];
        for (int i = 0; i < planets.length; i++)
        {
            keys[i] = planets[i].getPopulation();
        }
        return orderDescending(keys);
    }

    /**
     * Largest production output first.
     */
    public PlanetDelegate[] orderByProductionOutput() throws ApplicationError
    {
        if (planets == null)
        {
            return null;
        }
        double[] keys = new double[planets.length];
        for (int i = 0; i < planets.length; i++)
        {
            keys[i] = planets[i].getProductionOutput();
        }
        return orderDescending(keys);
    }

    /**
     * Most terraformed first.
     */
    public PlanetDelegate[] orderByTerraform()
    {
        if (planets == null)
        {
            return null;
        }
        double[] keys = new double[planets.length];
        for (int i = 0; i < planets.length; i++)
        {
            keys[i] = planets[i].getTeraforming();
        }
        return orderDescending(keys);
    }

    /**
     * The planets by falling key; planets with equal keys keep their order.
     */
    private PlanetDelegate[] orderDescending(final double[] keys)
    {
        // The indices are boxed because Arrays.sort accepts a Comparator only for object arrays.
        // Its object sort is stable, which is what keeps planets with equal keys in their first
        // order.
        Integer[] index = new Integer[planets.length];
        for (int i = 0; i < index.length; i++)
        {
            index[i] = Integer.valueOf(i);
        }
        Arrays.sort(index, new Comparator<Integer>()
        {
            public int compare(Integer i1, Integer i2)
            {
                // The arguments are swapped to get falling order. Example: keys {2, 5, 2} sort the
                // indices to [1, 0, 2], which gives planets[1], planets[0], planets[2].
                return Double.compare(keys[i2.intValue()], keys[i1.intValue()]);
            }
        });
        PlanetDelegate[] ordered = new PlanetDelegate[planets.length];
        for (int i = 0; i < index.length; i++)
        {
            ordered[i] = planets[index[i].intValue()];
        }
        return ordered;
    }
}
