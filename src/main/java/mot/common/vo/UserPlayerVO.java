/*
 * Carries the state of a user's own player on top of PlayerVO: leader names and experience, spies,
 * fleet waypoint, current research, home planet, resources, salvage and several counters. Apart
 * from the constructors and toString, each member is a plain getter or setter with no checks, so
 * values are stored exactly as given.
 */
package mot.common.vo;

import mot.common.bean.PlayerResources;

public class UserPlayerVO extends PlayerVO
{
		/**
		 * General and governor each pair a name with an int experience value; nothing links a name
		 * to its experience, so callers set both.
		 */
		private String   generalName;
		private String	 govenorName;
		private int	 generalExperience;
		private int	 govenorExperience;
		/**
		 * Arrays are kept by reference, so later changes to the caller's array show through
		 * getPlayerSpies and getSalvage.
		 */
		private String[] playerSpies;
		private OrbitVO  fleetWayPoint;
		private ResearchProjectVO researchProject;
		private String 	 homePlanet;
		private PlayerResources playerResources;
		private String[] salvage;
		/**
		 * A plain int with no clamp, so a negative income is stored as is.
		 */
		private int 		 netIncome;
		private int			 qtyFreeTransport;
		private int qtySpiesDefending;
		/**
		 * No range is enforced on this chance value.
		 */
		private double chanceToDiscoverSalvaged;

		/**
		 * All fields stay at their defaults: null references and zeros.
		 */
		public UserPlayerVO()
		{}

		public UserPlayerVO(String name)
		{
			super(name);
		}

		public void setPlayerSpies(String[] playerSpies)
		{
			this.playerSpies = playerSpies;
		}
		public String[] getPlayerSpies()
		{
			return playerSpies;
		}

		public void setGeneralName(String generalName)
		{
			this.generalName = generalName;
		}
		public String getGeneralName()
		{
			return generalName;
		}
		public void setGovenorName(String govenorName)
		{
			this.govenorName = govenorName;
		}
		public String getGovenorName()
		{
			return govenorName;
		}
		public void setGeneralExperience(int generalExperience)
		{
			this.generalExperience = generalExperience;
		}
		public int getGeneralExperience()
		{
			return generalExperience;
		}
		public void setGovenorExperience(int govenorExperience)
		{
			this.govenorExperience = govenorExperience;
		}
		public int getGovenorExperience()
		{
			return govenorExperience;
		}
		public OrbitVO getFleetWayPoint()
		{
			return fleetWayPoint;
		}
		public void setFleetWayPoint(OrbitVO fleetWayPoint)
		{
			this.fleetWayPoint = fleetWayPoint;
		}
		public ResearchProjectVO getResearchProject()
		{
			return researchProject;
		}
		public void setResearchProject(ResearchProjectVO researchProject)
		{
			this.researchProject = researchProject;
		}
		public String getHomePlanet()
		{
			return homePlanet;
		}
		public void setHomePlanet(String homePlanet)
		{
			this.homePlanet = homePlanet;
		}
		public PlayerResources getPlayerResources()
		{
			return playerResources;
		}
		public void setPlayerResources(PlayerResources playerResources)
		{
			this.playerResources = playerResources;
		}
		public String[] getSalvage()
		{
			return salvage;
		}
		public void setSalvage(String[] salvage)
		{
			this.salvage = salvage;
		}
		public int getNetIncome()
		{
			return netIncome;
		}
		public void setNetIncome(int netIncome)
		{
			this.netIncome = netIncome;
		}
		public int getQtyFreeTransport()
		{
			return qtyFreeTransport;
		}
		public void setQtyFreeTransport(int qtyFreeTransport)
		{
			this.qtyFreeTransport = qtyFreeTransport;
		}
		public void setQtySpiesDefending(int qtySpiesDefending)
		{
			this.qtySpiesDefending= qtySpiesDefending;
		}
		public int getQtySpiesDefending()
		{
			return qtySpiesDefending;
		}
		/**
		 * Shows only the name inherited from PlayerVO.
		 */
		public String toString()
		{
			return "UserPlayerVO [" + getName() + "]";
		}
		public double getChanceToDiscoverSalvage()
		{
			return chanceToDiscoverSalvaged;
		}
		public void setChanceToDiscoverSalvaged(double chanceToDiscoverSalvaged)
		{
			this.chanceToDiscoverSalvaged=chanceToDiscoverSalvaged;
		}
}
