package edu.dalremex.cider.querymanager;

import edu.common.dynamicextensions.domaininterface.AssociationInterface;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.query.DataProcessorDetails;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.common.query.pvmanager.impl.MedLookUpManager;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.metadata.associations.IIntraModelAssociation;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.query.util.global.DEUtility;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.viewmanager.ViewType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This is the base class which provides the ability to process specified list of data.
 * The reason for processing is to do modifications
 * to data found in result set before the same is utilized by a calling process. This is mainly to be
 * used as code for handling the results of the Query in CIDER which requires handling of PHI data,
 * masking of fields as per the requirement and so on. It is used for the Spreadsheet
 * and Export views.
 */
public class ResultDataProcessor
{
	/**
	 * Result holder for isPHIAttribute. Both flags default to false, meaning the attribute is not
	 * PHI and has no limited-access tag.
	 */
	class PHIData
	{
		private boolean isPhi = false;
		private boolean hasLimitedAccess = false;
	}

	/**
	 * Sentinel returned by processVIAttributes when the attribute is not a MedicalEntityDictionary
	 * id.
	 */
	private static final int MINUS_ONE = -1;

	/** This list contains the records which are required to be processed.
	 * The modified list will replace the records from this list in the datalist.
	 */
	protected final List<Object> dataList;
	/** List of output attributes selected in a query. */
	protected final List<IOutputAttribute> attributesList;
	/** Date of Birth of the participant related which the records have to be modified. */
	protected final transient Date dateOfBirth;
	/** List of data types of output attributes. */
	protected transient final List<String> dataTypesList;
	/** Flag which indicates if the Social Security Number rule is present.*/
	private final boolean isSSNRulePresent;
	/** The privilege of Query user. */
	protected final CiderQueryPrivilege privilege;

	private final IQuery query;

	/** Constructor. */
	public ResultDataProcessor(DataProcessorDetails processordetails)
	{
		final CiderQuery ciderQuery = processordetails.getCiderQuery();
		dataList = processordetails.getDataList();
		attributesList = ((ParameterizedQuery) ciderQuery.getQuery()).getOutputAttributeList();
		dateOfBirth = processordetails.getNodeObject().getDob();
		dataTypesList = processordetails.getDataTypesList();
		privilege = ciderQuery.getPrivilege();
		isSSNRulePresent = processordetails.isRulePresent();
		query = (IQuery) ciderQuery.getQuery();
	}

	/**
	 * This method processes the data list and does the required modifications
	 * based on the view type. The modified list will replace the records from
	 * this list in the datalist. Currently dates, age, PHI, Med Codes data is
	 * handled differently for 'export view' and 'spreadsheet view' & the rest
	 * of the data is left unchanged. To implement special
	 * processing of specific type of data, this class should be extended and
	 * the appropriate methods should be overridden in derived class.
	 *
	 * @param viewType
	 *            type of view to be processed.
	 */
	public void processData(ViewType viewType) throws QueryModuleException
	{
		// Built in attribute order, but its size can differ from attributesList.
		// MedicalEntityDictionary attributes add nothing in processPHIData, and a dictionary id
		// adds two entries.
		final List<Object> newList = new ArrayList<Object>();
		final boolean isExportOrSpreadsheet = viewType.equals(ViewType.SPREADSHEET_VIEW)
				|| viewType.equals(ViewType.EXPORT_VIEW);

		// Any other view type leaves dataList untouched.
		if (isExportOrSpreadsheet)
		{
			int medIdCounter = -1;
			final List<Integer> medids = new ArrayList<Integer>();

			for (int counter = 0; counter < attributesList.size(); counter++)
			{
				final QueryableAttributeInterface attribute = attributesList.get(counter).getAttribute();
				final int position = newList.size();
				processPHIData(counter, attribute, newList);

				// Holds the newList position of a dictionary id. That position is dropped later,
				// so only the concept name that follows it remains.
				medIdCounter = processVIAttributes(counter, attribute, newList);
				if (medIdCounter != -1)
				{
					medids.add(Integer.valueOf(medIdCounter));
				}
				else if (attributesList.get(counter).getIsSystemGenerated() && newList.size() > position)
				{
					// System-generated attributes are queued by the newList position of their cell.
					medids.add(Integer.valueOf(position));
				}
			}

			// Removal runs only after the loop, once every position is known, because each removal
			// shifts later entries left.
			removeMedIdsFromDataList(medids, newList);
			// The field is final, so its contents are replaced rather than the field reassigned.
			dataList.clear();
			dataList.addAll(newList);
		}
	}

	/**
	 * Positions must be in ascending order. Each earlier removal shifts the rest left by one, so
	 * the index is reduced by the number already removed. For positions 2 and 5, the calls remove
	 * index 2 and then index 4.
	 */
	private void removeMedIdsFromDataList(List<Integer> medids, List<Object> newList)
	{
		int numOfMedEntities = 0;
		for (final Integer medid : medids)
		{
			newList.remove(medid.intValue() - numOfMedEntities);
			numOfMedEntities++;
		}
	}

	/**
	 * Identified attributes go through masking. Others are copied unchanged, except
	 * MedicalEntityDictionary attributes, which only processVIAttributes adds.
	 */
	private void processPHIData(int counter, QueryableAttributeInterface attribute, List<Object> newList)
			throws QueryModuleException
	{
		// A null flag counts as not identified.
		final boolean isIdentifiedAttr = (attribute.getIsIdentified() != null)
				&& attribute.getIsIdentified().booleanValue();

		if (isIdentifiedAttr)
		{
			processIdentifiedAttributes(counter, attribute, newList);
		}
		else if (!(attribute.getActualEntity().getName().equals("MedicalEntityDictionary")))
		{
			newList.add(dataList.get(counter));
		}
	}

	/**
	 * Processes an identified attribute: date of birth, age-tagged dates, SSN masking or PHI masking.
	 * @param counter
	 *            counter of output attribute being processed.
	 * @param attribute
	 *            attribute being processed.
	 * @param newList
	 *            list of output attributes of a participant.
	 * @throws QueryModuleException
	 */
	private void processIdentifiedAttributes(int counter, QueryableAttributeInterface attribute,
			List<Object> newList) throws QueryModuleException
	{
		// "TIMESTAMP" must match exactly, while "Date" matches in any case. Either one also needs
		// the SHOW_AGE tag.
		final boolean isTimestampAttr = (dataTypesList.get(counter).equals("TIMESTAMP")
				|| dataTypesList.get(counter).equalsIgnoreCase("Date"))
				&& (attribute.isTagPresent("SHOW_AGE"));

		// Date of birth is checked first, so it never takes the timestamp branch, even when tagged
		// SHOW_AGE.
		if (attribute.getName().equals("dateOfBirth"))
		{
			processDateOfBirthAttribute(counter, newList);
		}
		else if (isTimestampAttr)
		{
			processTimestampAttributes(counter, newList);
		}
		else if (attribute.getName().equals("socialSecurityNumber"))
		{
			// The value is cast to String, so a non-string value throws ClassCastException.
			final String maskedSSN = Utility.getMaskedSSN(((String) dataList.get(counter)), privilege.isSecurePrivilege(),
					isSSNRulePresent);
			// The masked value is also written back into dataList, so later reads of this index
			// see it instead of the raw value.
			dataList.set(counter, maskedSSN);
			newList.add(maskedSSN);
		}
		else
		{
			// The LIMITED_PRIVILEGE tag on the attribute tells the masking call whether
			// limited-privilege users may see it.
			final boolean hasLimitedAccess = attribute.isTagPresent("LIMITED_PRIVILEGE");
			final String maskedPHI = Utility.getMaskedPHI(((String) dataList.get(counter)),
					hasLimitedAccess, privilege);
			dataList.set(counter, maskedPHI);
			newList.add(maskedPHI);
		}
	}

	/**
	 * This method is meant for overriding if any special processing is required for Date of Birth attribute.
	 * @param counter counter of output attribute
	 * @param newList list of output attributes of a participant.
	 * @throws QueryModuleException
	 */
	protected void processDateOfBirthAttribute(int counter, List<Object> newList)
			throws QueryModuleException
	{
		newList.add(dataList.get(counter));
	}

	/**
	 * This method is meant for overriding if any special processing is required for Date Timestamp age.
	 * @param counter index of output attribute being processed.
	 * @param newList list of output attributes of a participant.
	 * @throws QueryModuleException
	 */
	protected void processTimestampAttributes(final int counter, List<Object> newList)
			throws QueryModuleException
	{
		newList.add(dataList.get(counter));
	}

	// Adds the med code id and its concept name; returns the id's position in newList or -1
	private int processVIAttributes(int counter, QueryableAttributeInterface attribute,
			List<Object> newList)
	{
		int medIdCounter = MINUS_ONE;
		// Both the attribute name and the entity name must match; an "id" of any other entity is
		// handled as ordinary data.
		if (attribute.getName().equals("id")
				&& attribute.getActualEntity().getName().equals("MedicalEntityDictionary"))
		{
			final IOutputAttribute outputAttribute = attributesList.get(counter);
			final String conceptName = getConceptName(counter, outputAttribute);
			newList.add(dataList.get(counter));
			// The id's position is recorded before its concept name is appended directly after it.
			medIdCounter = newList.size() - 1;
			newList.add(conceptName);
		}

		return medIdCounter;
	}

	private String getConceptName(int counter, IOutputAttribute outputAttribute)
	{
		final PHIData phiData = isPHIAttribute(outputAttribute);
		// The concept is hidden when the attribute is PHI and the user either has secure privilege
		// without limited privilege, or has limited privilege while the association lacks
		// LIMITED_PRIVILEGE.
		final boolean isPHI = phiData.isPhi
				&& ((privilege.isSecurePrivilege() && !privilege.isHasLimitedPrivilege()) || (privilege
						.isHasLimitedPrivilege() && !phiData.hasLimitedAccess));

		final String conceptName;
		if (isPHI)
		{
			conceptName = "####";
		}
		else
		{
			// Looked up from the id value at this attribute's index in dataList.
			conceptName = MedLookUpManager.instance().getConceptName(outputAttribute,
					(String) dataList.get(counter));
		}
		return conceptName;
	}

	/**
	 * PHI only when the entity and an association from one of its parents both carry the PHI tag.
	 * The first such association decides hasLimitedAccess, and an expression with no parents is
	 * never PHI.
	 */
	private PHIData isPHIAttribute(final IOutputAttribute outputAttribute)
	{
		final IExpression expression = outputAttribute.getExpression();
		final PHIData phiData = new PHIData();
		if (expression.getQueryEntity().getDynamicExtensionsEntity().isTagPresent("PHI"))
		{
			final IJoinGraph joinGraph = query.getConstraints().getJoinGraph();
			final List<IExpression> parentExpressionList = joinGraph.getParentList(expression);
			for (final IExpression parentExpression : parentExpressionList)
			{
				final IAssociation association = joinGraph.getAssociation(parentExpression,
						expression);
				// Every parent association is cast to the intra-model type, so any other
				// association kind throws ClassCastException.
				final AssociationInterface deAssociation = ((IIntraModelAssociation) association)
						.getDynamicExtensionsAssociation();
				if (DEUtility.istagPresent(deAssociation, "PHI"))
				{
					phiData.isPhi = true;
					phiData.hasLimitedAccess = DEUtility.istagPresent(deAssociation,
							"LIMITED_PRIVILEGE");
					break;
				}
			}
		}
		return phiData;
	}

	/**
	 * True for users with limited privilege or without secure privilege.
	 * SpreadsheetResultProcessor then shows the actual date next to the age.
	 */
	protected boolean isLimitedOrIdentified()
	{
		final boolean isLimitedOrIdentified = privilege.isHasLimitedPrivilege()
				|| !privilege.isSecurePrivilege();
		return isLimitedOrIdentified;
	}
}
