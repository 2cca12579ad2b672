/*
 * Lists stellar objects and optionally their planets as possible orbit locations, and turns the
 * selected entry into an Orbit. The constructor only sets rendering; entries appear once
 * setContent is called, either with an explicit array or with objects gathered from the delegate
 * cache. The includeNone flag, fixed at construction, decides whether a none text entry sits at
 * index 0, and setContent, setSelection and clear all place or choose indexes by it. The content
 * array is kept so setSelection can find an object's position without scanning the combo's items.
 */
package mot.client.swing.combos;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.plaf.ColorUIResource;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.renderers.CellRendererOrbit;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.engine.command_handlers.MessageHandlerBase;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;


/**
 * A combo containing a list of the orbits in which an object
 * can be located.  Generally this is any planet or stellar object
 * with the current galaxy.
 */
@SuppressWarnings("serial")
public class OrbitCombo extends JComboBox
{
    private boolean includeNone;
    private NamedObjectDelegate[] content;
    private NamedObjectDelegate none;


    public OrbitCombo(Size labelImageSize, boolean includeNone) throws ApplicationError
    {
        this.includeNone = includeNone;
        this.setRenderer(new CellRendererOrbit(labelImageSize, true));
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));
    }


    /**
     * Reads every stellar object from the delegate cache; the two flags choose whether the objects
     * themselves, the planets of solar systems, or both become entries.
     */
    public void setContent(boolean stellarObjects, boolean planets) throws ApplicationError
    {
        StellarObjectDelegate[] locations = DeligateCacheManager.getStellarObjects();
        ArrayList<NamedObjectDelegate> sub = new ArrayList<NamedObjectDelegate>();
        for (int i = 0; i < locations.length; i++)
        {
            if (stellarObjects)
            {
                sub.add(locations[i]);
            }

            // Planets are added straight after their solar system, so with both flags set a system
            // with two planets yields the system, then its two planets, then the next stellar
            // object.
            if (planets && locations[i] instanceof SolarSystemDelegate)
            {
                PlanetDelegate[] planetsList = ((SolarSystemDelegate)locations[i]).getPlanets();
                if (planetsList != null)
                {
                    for (int j = 0; j < planetsList.length; j++)
                    {
                        sub.add(planetsList[j]);
                    }
                }
            }
        }

        NamedObjectDelegate[] objects = new NamedObjectDelegate[sub.size()];
        objects = sub.toArray(objects);
        setContent(objects);
    }


    public void setContent(NamedObjectDelegate[] content)
    {
        this.content = content;

        // Determine the first entry which may be none
        if (includeNone)
        {
            // The none entry is a plain String, so getNamedObject returns null while it is
            // selected, and getOrbit then returns null too.
            addItem(GameText.noneOption);
        }

        if (content != null)
        {
            for (int i = 0; i < content.length; i++)
            {
                addItem(content[i]);
            }
        }
    }


    public NamedObjectDelegate getNamedObject()
    {
        Object item = this.getSelectedItem();
        if (item instanceof NamedObjectDelegate)
        {
            return (NamedObjectDelegate)item;
        }
        return null;
    }


    public Orbit getOrbit() throws ApplicationError
    {
        NamedObjectDelegate location = getNamedObject();
        if (location == null)
        {
            return null;
        }

        if (location instanceof PlanetDelegate)
        {
            // Delegates are mapped back to engine objects by name before the Orbit is built.
            Planet planet = MessageHandlerBase.getPlanet(location.getName());
            return new Orbit(planet);
        }
        else if (location instanceof StellarObjectDelegate)
        {
            StellarObject stellar = MessageHandlerBase.getStellarObject(location.getName());
            return new Orbit(stellar);
        }
        return null;
    }


    /**
     * Set the NamedObject to select.
     * @param namedObject can be null to unselect
     */
    public void setSelection(NamedObjectDelegate namedObject)
    {
        if (namedObject == null)
        {
            clear();
            return;
        }

        if (content != null)
        {
            for (int i = 0; i < content.length; i++)
            {
                if (content[i].equals(namedObject))
                {
                    if (includeNone)
                    {
                        // Index 0 holds the none entry, so content position 2 maps to combo index
                        // 3.
                        setSelectedIndex(i + 1);
                    }
                    else
                    {
                        setSelectedIndex(i);
                    }
                    return;
                }
            }
        }

        // If we didn't find it, then select none
        clear();
    }


    public void clear()
    {
        if (includeNone)
        {
            // With a none entry this selects it; otherwise -1 leaves nothing selected.
            setSelectedIndex(0);
        }
        else
        {
            setSelectedIndex(-1);
        }
    }
}
