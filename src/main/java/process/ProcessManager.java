/*
 * Builds two default processing pipelines, saves them, and gives access to them through one shared
 * manager instance. The class extends AbstractXmlManager typed to Process, so saving, listing and
 * reading come from that superclass, and this class supplies only the directory and extension
 * strings and the default content. generateDefaults builds each Process by adding configured
 * feature steps one after another, then saves it. In the Datashop pipeline, columns written by
 * earlier steps (pKnow, T, Duration, optoprac) are read by later ones, so the order of additions
 * matters. main runs generateDefaults first and then loads back every available file.
 */
package process;

import dataset.clipping.SizeClipper;
import dataset.labeling.DatasetLabeler;

import features.Copy;
import features.bool.Compare;
import features.bool.FirstAttempt;
import features.bool.Or;
import features.pKnowDirect;
import features.sg.Duration;
import features.sg.PercentError;
import features.sg.pKnow;
import features.sgr.CountIfLastN;
import features.sgr.CountLastN;
import features.sgr.Mean;
import features.sgr.MeanCountIf;
import features.sgr.RunningCountIf;
import features.sgr.RunningPrevCount;
import features.sgr.StDev;
import features.sgr.SumLastN;
import features.sgr.TimeSD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import xml.AbstractXmlManager;

public class ProcessManager extends AbstractXmlManager<Process> {

	// singleton

	private static ProcessManager instance = new ProcessManager(Process.class, "process_dir", ".process.xml");

	/**
	 * Private, so the eagerly built static instance stays the only one; the class literal fixes
	 * the type the superclass handles, and the two strings are its directory and file extension.
	 */
	private ProcessManager(Class<Process> clazz, String directory, String extension) {
		super(clazz, directory, extension);
	}

	/**
	 * Returns the object created during class initialization, so every caller shares one manager
	 * with no lazy setup.
	 */
	public static ProcessManager getInstance() {
		return instance;
	}

	Logger logger = Logger.getLogger("global");
	
	/**
	 * Creates a number of helpful default processes.
	 * 
	 * @throws Exception
	 */
	private void generateDefaults() throws Exception {

		// simple default process
		
		Process p = new Process();
		// The first pipeline keeps each step at its default settings, and no process name is set
		// before it is saved.
		p.addProcessable(new Or());
		p.addProcessable(new StDev());
		p.addProcessable(new DatasetLabeler());
		p.addProcessable(new SizeClipper());		
		
		// Saved before p is reassigned, because the same variable is reused for the Datashop
		// pipeline below.
		saveFile(p);

		// default Datashop process
		
		p = new Process();
		p.setProcessName("Datashop");

		List<String> initColumns = new ArrayList<String>();
		initColumns.add("Row");
		initColumns.add("Sample Name");
		initColumns.add("Session Id");
		initColumns.add("Time");
		initColumns.add("Time Zone");
		initColumns.add("Duration (sec)");
		initColumns.add("Student Response Type");
		initColumns.add("Student Response Subtype");
		initColumns.add("Tutor Response Type");
		initColumns.add("Tutor Response Subtype");
		initColumns.add("Problem Name");
		initColumns.add("Step Name");
		initColumns.add("Attempt At Step");
		initColumns.add("Outcome");
		initColumns.add("Feedback Text");
		initColumns.add("Feedback Classification");
		initColumns.add("Help Level");
		initColumns.add("Total Num Hints");
		initColumns.add("School");
		initColumns.add("Class");
		p.setInitialInputColumns(initColumns);

		// isRight from Datashop Outcome
		Compare compare = new Compare();
		// Exact string equality against CORRECT: Outcome CORRECT gives IsRight 1, and Outcome
		// INCORRECT gives IsRight 0.
		compare.setOperation(Compare.OPER_EQ);
		compare.setIsStrings(true);
		compare.setCheckValue(Arrays.asList(new String[] { "CORRECT" }));
		compare.setInputColumnNames(Arrays.asList(new String[] { "Outcome" }));
		compare.setOutputColumnNames(Arrays.asList(new String[] { "IsRight" }));
		compare.setTrueValue("1");
		compare.setFalseValue("0");
		p.addProcessable(compare);

		// isWrong from Datashop Outcome
		Compare compare1 = new Compare();
		// Mirror of the check above, so a row whose Outcome is neither CORRECT nor INCORRECT gets
		// 0 in both IsRight and IsWrong.
		compare1.setOperation(Compare.OPER_EQ);
		compare1.setIsStrings(true);
		compare1.setCheckValue(Arrays.asList(new String[] { "INCORRECT" }));
		compare1.setInputColumnNames(Arrays.asList(new String[] { "Outcome" }));
		compare1.setOutputColumnNames(Arrays.asList(new String[] { "IsWrong" }));
		compare1.setTrueValue("1");
		compare1.setFalseValue("0");
		p.addProcessable(compare1);

		// first attempt
		FirstAttempt firstAttempt = new FirstAttempt();
		// Uses Time as the timestamp within each group of student, level, problem and step, and
		// writes 1 or 0 to First Attempt.
		firstAttempt.setDatetimeColumn("Time");
		firstAttempt.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "Level(Weekly Homework)", "Problem Name", "Step Name" }));
		firstAttempt.setTrueValue("1");
		firstAttempt.setFalseValue("0");
		firstAttempt.setOutputColumnNames(Arrays.asList(new String[] { "First Attempt" }));
		p.addProcessable(firstAttempt);

		// pKnow and T
		pKnow pKnow1 = new pKnow();
		// Writes two columns, pKnow and T, per student and KC(Unique-step) group, treating an
		// Outcome of CORRECT as the success test; later steps read both columns.
		pKnow1.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "KC(Unique-step)" }));
		pKnow1.setOutputColumnNames(Arrays.asList(new String[] { "pKnow", "T" }));
		pKnow1.setOutColumn("Outcome");
		pKnow1.setCheckValue(Arrays.asList(new String[] { "CORRECT" }));
		pKnow1.setL0(0.20);
		pKnow1.setG(0.15);
		pKnow1.setS(0.05);
		pKnow1.setT(0.10);
		p.addProcessable(pKnow1);
		// pKnow and T end

		// pKnowDirect
		pKnowDirect pKnowDirect1 = new pKnowDirect();
		// Reads First Attempt and pKnow from the two steps above, so it must stay after both; its
		// check value 1 matches the true value FirstAttempt writes.
		pKnowDirect1.setAttemptColumn("First Attempt");
		pKnowDirect1.setPknowColumn("pKnow");
		pKnowDirect1.setCheckValue("1");
		pKnowDirect1.setFalseValue("-1");
		pKnowDirect1.setOutputColumnNames(Arrays.asList(new String[] { "pKnowDirect" }));
		p.addProcessable(pKnowDirect1);

		// Knew before
		Compare compare2 = new Compare();
		// Numeric rather than string comparison: under OPER_GT, pKnow 0.95 yields Knew Before 1
		// and pKnow 0.5 yields 0.
		compare2.setOperation(Compare.OPER_GT);
		compare2.setIsStrings(false);
		compare2.setCheckValue(Arrays.asList(new String[] { "0.9" }));
		compare2.setInputColumnNames(Arrays.asList(new String[] { "pKnow" }));
		compare2.setOutputColumnNames(Arrays.asList(new String[] { "Knew Before" }));
		compare2.setTrueValue("1");
		compare2.setFalseValue("0");
		p.addProcessable(compare2);
		// Knew before end

		// Not Learn
		Compare compare3 = new Compare();
		// Same numeric test applied to the T column from pKnow, e.g. T 0.10 yields 1 and T 0.005
		// yields 0.
		compare3.setOperation(Compare.OPER_GT);
		compare3.setIsStrings(false);
		compare3.setCheckValue(Arrays.asList(new String[] { "0.01" }));
		compare3.setInputColumnNames(Arrays.asList(new String[] { "T" }));
		compare3.setOutputColumnNames(Arrays.asList(new String[] { "Not Learn" }));
		compare3.setTrueValue("1");
		compare3.setFalseValue("0");
		p.addProcessable(compare3);
		// Not Learn end

		// pKnowLearn
		Or or = new Or();
		// Combines the two flags written just above into pKnowLearn, so both Compare steps must
		// come before it.
		or.setInputColumnNames(Arrays.asList(new String[] { "Knew Before", "Not Learn" }));
		or.setOutputColumnNames(Arrays.asList(new String[] { "pKnowLearn" }));
		or.setTrueValue("1");
		or.setFalseValue("0");
		p.addProcessable(or);
		// pKnowLearn end

		//below is to backup duration(sec)-read time
		Copy copy = new Copy();
		// Placed ahead of the Duration step, so the copy holds the column as loaded.
		copy.setInputColumnNames(Arrays.asList(new String[] { "Duration (sec)" }));
		copy.setOutputColumnNames(Arrays.asList(new String[] { "Duration (original)" }));
		p.addProcessable(copy);
		
		// Duration
		Duration duration = new Duration();
		// Sorted by Row and grouped per student and session, with Time as the timestamp; its
		// Duration output feeds timeSd, timeOp and average-time below.
		duration.setSortColumns(Arrays.asList(new String[] { "Row" }));
		duration.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "Session Id" }));
		duration.setDatetimeColumn("Time");
		duration.setOutputColumnNames(Arrays.asList(new String[] { "Duration" }));
		p.addProcessable(duration);
		// Duration end

		//below is to prepare for timelastnSD
		
		// timeSd
		
		TimeSD timeSd = new TimeSD();
		// Groups by Step Name alone, so all students' rows for a step share one group; it reads
		// Duration, so the Duration step must run first.
		timeSd.setGroupColumns(Arrays.asList(new String[] { "Step Name" }));
		timeSd.setRangeColumn("Duration");
		timeSd.setOutputColumnNames(Arrays.asList(new String[] { "timeSD" }));
		p.addProcessable(timeSd);
		// timeSd end
				
		// timelastnSD : the sum of timeSD over the last three rows of the same student and problem name
		
		SumLastN sumLastN = new SumLastN();
		// With N set to 3, a window holding timeSD values 1.0, 2.0 and 0.5 sums to 3.5.
		sumLastN.setSortColumns(Arrays.asList(new String[] { "Row" }));
		sumLastN.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "Problem Name" }));
		sumLastN.setRangeColumn("timeSD");
		sumLastN.setN(3);
		sumLastN.setOutputColumnNames(Arrays.asList(new String[] { "timelastnSD" }));
		p.addProcessable(sumLastN);
		// timelastnSD end
		
		// timeOp: mean Duration per student and skill
		
		Mean mean = new Mean();
		mean.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "KC(Unique-step)" }));
		mean.setRangeColumn("Duration");
		mean.setOutputColumnNames(Arrays.asList(new String[] { "timeOp" }));
		p.addProcessable(mean);
		// timeOp end
		
		//runningCountErrorStep: the error count within the same problem with same step name
		
		RunningCountIf runningCountIf = new RunningCountIf();
		// Counts INCORRECT outcomes in Row order; e.g. INCORRECT, CORRECT, INCORRECT in one group
		// bring the running count to 2.
		runningCountIf.setSortColumns(Arrays.asList(new String[] { "Row" }));
		// Grouped per student, problem and step name.
		runningCountIf.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "Problem Name", "Step Name" }));
		runningCountIf.setRangeColumn("Outcome");
		runningCountIf.setCheckValue(Arrays.asList(new String[] { "INCORRECT" }));
		runningCountIf.setOutputColumnNames(Arrays.asList(new String[] { "runningCountErrorStep" }));
		p.addProcessable(runningCountIf);
		//runningCountErrorStep end
		
		//runningCountErrorSkill: the error count within the same student with same KC unique
		
		RunningCountIf runningCountIf1 = new RunningCountIf();
		runningCountIf1.setSortColumns(Arrays.asList(new String[] { "Row" }));
		// Same count with a wider group, student and KC(Unique-step), so errors on different
		// problems for one skill add together.
		runningCountIf1.setGroupColumns(Arrays.asList(new String[] {"Anon Student Id", "KC(Unique-step)" }));
		runningCountIf1.setRangeColumn("Outcome");
		runningCountIf1.setCheckValue(Arrays.asList(new String[] { "INCORRECT" }));
		runningCountIf1.setOutputColumnNames(Arrays.asList(new String[] { "runningCountErrorSkill" }));
		p.addProcessable(runningCountIf1);
		//runningCountErrorSkill end
		
		//percentError
		PercentError percentError = new PercentError();
		// Per student, combines Problem Name, KC(Unique-step) and Outcome, treating INCORRECT as
		// the error value.
		percentError.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id" }));
		percentError.setProblemColumn("Problem Name");
		percentError.setSkillColumn("KC(Unique-step)");
		percentError.setOutcomeColumn("Outcome");
		percentError.setErrorValue(Arrays.asList(new String[] { "INCORRECT" }));
		percentError.setOutputColumnNames(Arrays.asList(new String[] { "percentError" }));
		p.addProcessable(percentError);
		//percentError end
		
		//numLastN: the number of step name that within the same problem name within the last three times
		
		CountLastN countLastN= new CountLastN();
		// Reads Step Name over windows of 3 rows per student and problem, in Row order.
		countLastN.setSortColumns(Arrays.asList(new String[] { "Row" }));
		countLastN.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id","Problem Name" }));
		countLastN.setRangeColumn("Step Name");
		countLastN.setN(3);
		countLastN.setOutputColumnNames(Arrays.asList(new String[] { "numlastnStep" }));
		p.addProcessable(countLastN);
		//numLastN end
		
		//numlastnError: the number of the last three steps that were error
		CountIfLastN countIfLastN = new CountIfLastN();
		countIfLastN.setSortColumns(Arrays.asList(new String[] { "Row" }));
		countIfLastN.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id",  "Problem Name" }));
		countIfLastN.setRangeColumn("Outcome");
		countIfLastN.setCheckValue(Arrays.asList(new String[] { "INCORRECT"}));
		countIfLastN.setN(3);
		countIfLastN.setOutputColumnNames(Arrays.asList(new String[] { "numlastnError" }));
		p.addProcessable(countIfLastN);
		//numlastnError end
		
		//average-correct
		MeanCountIf meanCountIf = new MeanCountIf();
		// Per-skill mean of CORRECT matches across all students, since the only group column is
		// KC(Unique-step).
		meanCountIf.setGroupColumns(Arrays.asList(new String[] { "KC(Unique-step)" }));
		meanCountIf.setRangeColumn("Outcome");
		meanCountIf.setCheckValue(Arrays.asList(new String[] { "CORRECT" }));
		meanCountIf.setOutputColumnNames(Arrays.asList(new String[] { "average-correct" }));
		p.addProcessable(meanCountIf);
		//average-correct end
		
		//average-incorrect
		MeanCountIf meanCountIf1 = new MeanCountIf();
		meanCountIf1.setGroupColumns(Arrays.asList(new String[] { "KC(Unique-step)" }));
		meanCountIf1.setRangeColumn("Outcome");
		meanCountIf1.setCheckValue(Arrays.asList(new String[] { "INCORRECT" }));
		meanCountIf1.setOutputColumnNames(Arrays.asList(new String[] { "average-incorrect" }));
		p.addProcessable(meanCountIf1);
		//average-incorrect end
		
		//average-correct
		MeanCountIf meanCountIf2 = new MeanCountIf();
		meanCountIf2.setGroupColumns(Arrays.asList(new String[] { "KC(Unique-step)" }));
		meanCountIf2.setRangeColumn("Outcome");
		meanCountIf2.setCheckValue(Arrays.asList(new String[] { "CORRECT" }));
		meanCountIf2.setOutputColumnNames(Arrays.asList(new String[] { "average-correct" }));
		p.addProcessable(meanCountIf2);
		//average-correct end
		
		//average-time
		Mean mean1 = new Mean();
		// Grouped by skill and step name together, unlike timeOp, which groups by student and
		// skill.
		mean1.setGroupColumns(Arrays.asList(new String[] { "KC(Unique-step)", "Step Name" }));
		mean1.setRangeColumn("Duration");
		mean1.setOutputColumnNames(Arrays.asList(new String[] { "average-time" }));
		p.addProcessable(mean1);
		//average-time end
		
		//optoprac: the times that a student has practiced a Knowledge Component per group and order by Row
		RunningPrevCount runningPreviousCount = new RunningPrevCount();
		// Grouped by student only, with KC(Unique-step) as the range column; its optoprac output
		// must exist before the average-optoprac mean below reads it.
		runningPreviousCount.setSortColumns(Arrays.asList(new String[] { "Row" }));
		runningPreviousCount.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id"}));
		runningPreviousCount.setRangeColumn("KC(Unique-step)");
		runningPreviousCount.setOutputColumnNames(Arrays.asList(new String[] { "optoprac" }));
		p.addProcessable(runningPreviousCount);
		//optoprac end
		
		//average-optoprac
		Mean mean2 = new Mean();
		mean2.setGroupColumns(Arrays.asList(new String[] { "KC(Unique-step)" }));
		mean2.setRangeColumn("optoprac");
		mean2.setOutputColumnNames(Arrays.asList(new String[] { "average-optoprac" }));
		p.addProcessable(mean2);
		//average-optoprac end
		
		//average-error
		MeanCountIf meanCountIf3 = new MeanCountIf();
		// Per student and skill, unlike the skill-only averages above.
		meanCountIf3.setGroupColumns(Arrays.asList(new String[] { "Anon Student Id", "KC(Unique-step)" }));
		meanCountIf3.setRangeColumn("Outcome");
		meanCountIf3.setCheckValue(Arrays.asList(new String[] { "INCORRECT" }));
		meanCountIf3.setOutputColumnNames(Arrays.asList(new String[] { "average-error" }));
		p.addProcessable(meanCountIf3);
		//average-error end
		
		saveFile(p);
	}

	/**
	 * Writes the defaults first so the listing below includes them, then reads back each listed
	 * name and prints the runtime class of the result; any exception ends the run.
	 */
	public static void main(String[] args) throws Exception {
		ProcessManager fm = ProcessManager.getInstance();
		fm.generateDefaults();
		List<String> list = fm.getAvailableFiles();
		for (String s : list) {
			Process f = fm.readFile(s);
			System.out.println(f.getClass().getName());
		}
	}

}
