package mot.common.leaders;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

/**
 * The generals that may be offered to players, read once from the classpath resource
 * xml/generals.xml.
 */
public class GeneralDetailsList {
    /**
     * The resource is read from the classpath, both by getInstance and by preLoad.
     */
    private static final String XML_PATH = "xml/generals.xml";

    private static GeneralDetailsList instance;

    private ArrayList<GeneralDetails> generals = new ArrayList<GeneralDetails>();

    public GeneralDetailsList() {
    }

    /**
     * Builds the list from the document written in the same form that getInstance parses.
     */
    public GeneralDetailsList(DomTree tree) {
        DomNode root = tree.getNodeByName("general-details-list");
        DomNode[] nodes = root.getNodesByName("general");
        for (int i = 0; i < nodes.length; i++) {
            addGeneral(new GeneralDetails(nodes[i]));
        }
    }

    public static synchronized GeneralDetailsList getInstance() throws ApplicationError {
        if (instance == null) {
            // The handler's result is cast, so the resource must parse into a GeneralDetailsList;
            // otherwise this throws ClassCastException.
            instance = (GeneralDetailsList)XMLDocumentHandler.parseResource(XML_PATH, false, null);
        }
        return instance;
    }

    /**
     * Replaces the list with one holding only the given general.
     */
    public static synchronized void setInstance(GeneralDetails details) {
        // This discards the loaded list. Until flush or preLoad, getInstance returns only this
        // general.
        instance = new GeneralDetailsList();
        instance.addGeneral(details);
    }

    /**
     * Loads the list again now, through the DOM parser.
     */
    public static synchronized void preLoad() throws ApplicationError {
        instance = new GeneralDetailsList(DomFactory.load(XML_PATH));
    }

    public static synchronized void flush() {
        // The next getInstance parses the resource again.
        instance = null;
    }

    public void addGeneral(GeneralDetails details) {
        this.generals.add(details);
    }

    public GeneralDetails[] getGenerals() {
        // Returns a fresh array, so changing it leaves the list unchanged.
        return this.generals.toArray(new GeneralDetails[this.generals.size()]);
    }

    /**
     * @return the general of that name, or null when there is none
     */
    public GeneralDetails getGeneralDetails(String name) {
        for (GeneralDetails details : this.generals) {
            // When names repeat, the first general added wins.
            if (Comp.same(name, details.getName())) {
                return details;
            }
        }
        return null;
    }
}
