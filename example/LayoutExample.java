/*
 * Builds the ruler tree from the top down, making each child through its parent's child factory.
 * It then generates one layout problem from the root and prints every ruler's span table from that
 * same problem. Rows whose three widths are all zero are not printed.
 */
import com.zalralix.layout.McLayoutProblemConstant;
import com.zalralix.layout.McRuler;
import com.zalralix.layout.McTabStopExposurePolicies;
import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiLayoutProblem;

/**
 * Lays out a row holding a component and a column of two components, and prints the minimum,
 * preferred and maximum width of each span.
 */
public final class LayoutExample {

	public static void main(final String[] args) {
		// The row at the root; every other ruler is made below it.
		final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final McRuler field = root.getChildFactory().createComponentRuler()
				.block(McLayoutProblemConstant.create(10, 20, 30), 12, MeTabType.START_END, true)
				.build();
		final McRuler column = root.getChildFactory().createColumnLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		// Both column children have a LABEL block followed by a START_END block, with the same
		// second arguments 6 and 12; only their widths differ.
		final McRuler labelled = column.getChildFactory().createComponentRuler()
				.block(McLayoutProblemConstant.create(5, 10, 15), 6, MeTabType.LABEL, true)
				.block(McLayoutProblemConstant.create(15, 25, 35), 12, MeTabType.START_END, true)
				.build();
		final McRuler labelledWide = column.getChildFactory().createComponentRuler()
				.block(McLayoutProblemConstant.create(8, 12, 16), 6, MeTabType.LABEL, true)
				.block(McLayoutProblemConstant.create(10, 20, 30), 12, MeTabType.START_END, true)
				.build();
		// Made only after all five rulers exist; every print below reads this one problem.
		final MiLayoutProblem problem = root.generateLayoutProblem();
		print("root", root, problem);
		print("field", field, problem);
		print("column", column, problem);
		print("labelled", labelled, problem);
		print("labelledWide", labelledWide, problem);
	}

	private static void print(final String name, final McRuler ruler, final MiLayoutProblem problem) {
		// Indexed by position; each row holds the min, preferred and max widths in that order.
		final double[][] solutions = problem.getSolutionsForRuler(ruler);
		System.out.println(name + ":");
		for (int position = 0; position < solutions.length; position++) {
			final double[] span = solutions[position];
			if (span[0] != 0 || span[1] != 0 || span[2] != 0) {
				System.out.println("  from " + position + ": min " + span[0] + ", pref " + span[1] + ", max " + span[2]);
			}
		}
	}

}
