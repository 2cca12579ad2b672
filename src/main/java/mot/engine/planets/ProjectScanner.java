/*
 * Planet build project for a scanner. canBuildProjectNow asks only that the builder have an owner.
 * build casts the builder to a Planet and adds the design's scanner to the planet's scanners.
 * Cost, name and project design all pass straight through to the scanner design, and writeXml
 * saves that design alone under the scanner-project element.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * Build project that adds a scanner to the planet.
 */
public class ProjectScanner extends XMLBean implements Project {

	private ScannerDesign scannerDesign;

	public ProjectScanner() {
	}

	public ProjectScanner(ScannerDesign scannerDesign) {
		this.scannerDesign = scannerDesign;
	}

	/** Any owned planet can set up a scanner. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		return builder.getOwner() != null;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		// A builder that is not a Planet makes this cast throw ClassCastException.
		Planet planet = (Planet) builder;
		Scanner scanner = getScanner();
		if (Logger.isDebug()) Logger.logDebug("ProjectScanner.build() " + scanner.getName() + " on planet " + planet.getName());
		// A planet with no scanners yet holds null, so its first scanner creates the collection
		// and later ones are added to it.
		if (planet.getScanners() == null) {
			planet.setScanners(new Scanners(scanner));
		} else {
			planet.getScanners().add(scanner);
		}
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return scannerDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return scannerDesign;
	}

	@Override
	public String getName() {
		return scannerDesign.getName();
	}

	/**
	 * Fetched from the design on each call, so build adds whatever scanner the design holds at
	 * build time.
	 */
	public Scanner getScanner() throws ApplicationError {
		return scannerDesign.getScanner();
	}

	public ScannerDesign getScannerDesign() {
		return scannerDesign;
	}

	public void setScannerDesign(ScannerDesign scannerDesign) {
		this.scannerDesign = scannerDesign;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Only the design is written: the planet comes from the builder passed to build, not from
		// saved state.
		scannerDesign.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "scanner-project";
	}
}
