package mot.engine.planets;

import java.io.Serializable;

import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * What a planet builds with its production: a craft, a planetary defence, an orbital, a transport
 * or a construction. Each project builds one design; it is saved with its planet.
 */
public interface Project extends Serializable {

	/** @return true if the builder can complete the project now that its production is gathered */
	boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError;

	/** build the project at the builder */
	void build(ProjectBuilder builder) throws ApplicationError;

	/** @return the production needed to complete the project */
	int getCostToBuildOnPlanet() throws ApplicationError;

	/** @return the design the project builds */
	ProjectDesign getProjectDesign();

	/** @return the name shown for the project */
	String getName();

	/** write the project as an XML element named after its kind */
	void toXML(XMLWriter writer) throws ApplicationError;
}
