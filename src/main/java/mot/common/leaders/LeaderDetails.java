package mot.common.leaders;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * What every leader on offer has: a name, a description and a picture. The bonuses are in the
 * subclasses.
 */
public abstract class LeaderDetails extends NamedObject {

    private String description;
    private String picture;

    public LeaderDetails() {
    }

    /**
     * Reads the elements written by writeXml.
     */
    public LeaderDetails(DomNode node) {
        // The name is read from "name", so writeXml in NamedObject has to write it under that name
        // for a round trip.
        super(node.getNodeValueByName_String("name"));
        this.description = node.getNodeValueByName_String("description");
        this.picture = node.getNodeValueByName_String("picture");
    }

    @Override
    protected void writeXml(XMLWriter writer) throws ApplicationError {
        super.writeXml(writer);
        // These element names must match the ones the DomNode constructor reads.
        writer.addElement("description", this.description);
        writer.addElement("picture", this.picture);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
