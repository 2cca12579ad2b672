package mot.client.swing.tables;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * The details of any technology as a table of its properties and their values: every number,
 * flag and text the technology reports, e.g. "Cost To Research" and "40". Properties without a
 * value, or that cannot be read, are left out.
 */
public class GeneralTechnologyTable extends JTable
{
	public GeneralTechnologyTable(Technology technology) throws ApplicationError
	{
		super(createModel(technology));
		setFillsViewportHeight(true);
		// Columns keep their order: Name first, then Details.
		getTableHeader().setReorderingAllowed(false);
	}

	private static DefaultTableModel createModel(Technology technology) throws ApplicationError
	{
		DefaultTableModel model = new DefaultTableModel(new Object[] { GameText.name, GameText.details }, 0)
		{
			@Override
			public boolean isCellEditable(int row, int column)
			{
				// Read only: the table shows the technology and never edits it.
				return false;
			}
		};
		BeanInfo info;
		try
		{
			// Stopping at Object leaves out getClass, which every object has.
			info = Introspector.getBeanInfo(technology.getClass(), Object.class);
		}
		catch (IntrospectionException e)
		{
			throw new ApplicationError("GeneralTechnologyTable unable to read the details of " + technology.getName(), e);
		}
		PropertyDescriptor[] properties = info.getPropertyDescriptors();
		for (int i = 0; i < properties.length; i++)
		{
			Method read = properties[i].getReadMethod();
			// Only properties that have a getter and a simple type are shown. Arrays, collections
			// and other objects are skipped.
			if (read == null || !isSimple(properties[i].getPropertyType()))
				continue;
			try
			{
				Object value = read.invoke(technology);
				if (value != null)
					model.addRow(new Object[] { getLabel(properties[i].getName()), value.toString() });
			}
			catch (ReflectiveOperationException e)
			{
				// A property that cannot be read is left out of the table.
				Logger.logWarning("GeneralTechnologyTable " + technology.getName() + " property " + properties[i].getName() + ": " + e);
			}
		}
		return model;
	}

	private static boolean isSimple(Class type)
	{
		// Accepts primitives, String, any Number subtype and Boolean. A null type, as an
		// indexed-only property reports, is excluded.
		return type != null && (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class);
	}

	/**
	 * "costToResearch" gives "Cost To Research".
	 */
	private static String getLabel(String property)
	{
		StringBuilder label = new StringBuilder();
		for (int i = 0; i < property.length(); i++)
		{
			char c = property.charAt(i);
			// Every capital starts a new word, so "maxHP" gives "Max H P".
			if (i == 0)
				label.append(Character.toUpperCase(c));
			else if (Character.isUpperCase(c))
				label.append(' ').append(c);
			else
				label.append(c);
		}
		return label.toString();
	}
}
