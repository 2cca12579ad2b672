/*
 * Gives one solar system's star graphics, planets and colonies to the client. It caches the planet
 * array and the two star graphics until update swaps in a new SolarSystemVO. Planets come from
 * filtering every cached planet by solar system name, and colonies are the owned ones among them.
 * The update method also clears the inherited cachedValue and cachedDetail fields.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.OrbitVO;
import mot.common.vo.SolarSystemVO;
import mot.common.vo.StellarObjectVO;

public class MotSolarSystemDelegate extends MotStellarObjectDelegate implements SolarSystemDelegate
{
  private SolarSystemVO system = null;

  //Caching
  private transient boolean planetsStale = true;
  /**
   * Built once from the cache and reused until update marks it stale; null means no planet lies in
   * this system. Being transient, Java serialization leaves it out.
   */
  private transient PlanetDelegate[] planets = null;
  private transient StellarObjectGraphics primaryGraphics = null;
  private transient StellarObjectGraphics secondaryGraphics = null;

  public MotSolarSystemDelegate()
  {
  }

  public MotSolarSystemDelegate(SolarSystemVO system)
  {
    this.system = system;
  }

  //Properties
  public StellarObjectGraphics getGraphics(boolean primary) throws ApplicationError
  {
    // Both graphics are looked up together by star type on the first call and then served from the
    // fields.
    if (primaryGraphics == null)
    {
      GalaxyGraphicsList list = GraphicsFactory.getGalaxyGraphicsList();
      String starType = system.getStarType();
      primaryGraphics = list.getStellarObjectGraphics(starType, true);
      secondaryGraphics = list.getStellarObjectGraphics(starType, false);
    }
    if (primary)
    {
      return primaryGraphics;
    }
    else
    {
      return secondaryGraphics;
    }
  }

  public String getGraphicsName() throws ApplicationError
  {
    return system.getStarType();
  }

  public PlanetDelegate[] getPlanets() throws ApplicationError
  {
    if (planetsStale)
    {
      planets = null;
      ArrayList _temp = null;
      PlanetDelegate[] _systemPlanets = DeligateCacheManager.getPlanets();
      // Matches by solar system name, so a planet added to the cache later is not seen until
      // update resets the stale flag.
      for (int i=0; i < _systemPlanets.length; i++)
      {
        if (Comp.same(_systemPlanets[i].getSolarSystemName(), system.getName()))
        {
          if (_temp == null) _temp = new ArrayList();
          _temp.add(_systemPlanets[i]);
        }
      }
      planets = (_temp != null) ? (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]) : null;
      planetsStale = false;
    }
    return planets;
  }

  public PlanetDelegate[] getColonies() throws ApplicationError
  {
    PlanetDelegate[] _planets = getPlanets();
    if (_planets == null || _planets.length == 0) return null;
    ArrayList _temp = null;

    for (int i = 0; i < _planets.length; i++)
    {
      // A colony is any planet in this system with an owner; none gives null.
      if (_planets[i].hasOwner())
      {
        if (_temp == null) _temp = new ArrayList();
        _temp.add(_planets[i]);
      }
    }

    return (_temp != null) ? (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]) : null;
  }

  public boolean canCreateTradeRoute()
  {
    return system.isCanCreateTradeRoute();
  }

  public OrbitVO getOrbit()
  {
    return new OrbitVO(getName(), null);
  }

  protected StellarObjectVO getStellarObjectValue()
  {
    return system;
  }

  public void update(SolarSystemVO system)
  {
    this.system = system;
    planetsStale = true;
    planets = null;
    // The inherited caches are cleared too, so they are rebuilt from the new value.
    cachedValue = null;
    primaryGraphics = null;
    secondaryGraphics = null;
    cachedDetail = null;
  }

  public void update(StellarObjectVO object)
  {
    // Anything other than a SolarSystemVO makes the cast throw ClassCastException.
    update((SolarSystemVO) object);
  }

  public String toString()
  {
    return system.getName();
  }

}
