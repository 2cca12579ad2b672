/*
 * Copies a research agreement treaty into its value object: the start date, both researchers'
 * names, the research generated, and, for each researcher in turn, the technologies the treaty
 * reports as voided or missed for that side.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.RelationResearchAgreementVO;
import mot.engine.players.Player;
import mot.engine.relations.ResearchAgreementTreaty;

public class RelationResearchAgreementVOAdapter extends RelationResearchAgreementVO {
	public RelationResearchAgreementVOAdapter(ResearchAgreementTreaty researchAgreementTreaty, Player player) throws ApplicationError {
		super(
			researchAgreementTreaty.getDateStarted(),
			researchAgreementTreaty.getResearcher1Name(),
			researchAgreementTreaty.getResearcher2Name(),
			researchAgreementTreaty.getResearchGenerated(),
			researchAgreementTreaty.getVoidedMissedTechnologies(researchAgreementTreaty.getResearcher1()),
			researchAgreementTreaty.getVoidedMissedTechnologies(researchAgreementTreaty.getResearcher2())
		);
	}
}
